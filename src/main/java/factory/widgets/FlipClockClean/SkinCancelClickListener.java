/*
 * Handles declining a skin by showing a short Cancelled toast; no preferences are changed.
 */
package factory.widgets.FlipClockClean;

import android.content.DialogInterface;
import android.widget.Toast;

final class SkinCancelClickListener implements DialogInterface.OnClickListener {
	SkinCancelClickListener(ShowSkins skins) {
		this.skins = skins;
	}

	final ShowSkins skins;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(skins.getApplicationContext(), "Cancelled",
				Toast.LENGTH_SHORT).show();
	}
}
