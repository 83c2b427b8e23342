/*
 * Negative-button handler for the download prompt that ItemClickListener builds; it only shows a
 * short "Cancelled" toast through the activity's application context.
 */
package factory.widgets.FlipClockClean;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(owner.activity.getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
    }

	final ItemClickListener owner;

	CancelListener(ItemClickListener listener) {
		owner = listener;
	}
}
