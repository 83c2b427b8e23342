/*
 * Positive-button handler for the download prompt. It starts a DownloadTask for the URL that
 * ItemClickListener stored in activity.skinUrl before it showed the dialog.
 */
package factory.widgets.FlipClockClean;

import android.content.DialogInterface;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        DownloadTask task = new DownloadTask(owner.activity);
        task.execute(new String[] {
            owner.activity.skinUrl.toString()
        });
    }

	final ItemClickListener owner;

	DownloadConfirmListener(ItemClickListener listener) {
		owner = listener;
	}
}
