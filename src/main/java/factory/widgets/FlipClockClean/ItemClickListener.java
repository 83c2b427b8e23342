/*
 * Turns a tap on a skin row into a confirmation dialog. It parses the row's URL into
 * activity.skinUrl and the file name into activity.currentSkin. OK then starts the download
 * through DownloadConfirmListener, and Cancel only shows a toast.
 */
package factory.widgets.FlipClockClean;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.net.MalformedURLException;
import java.net.URL;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final LazyLoadMainActivity activity;
	private final String[] urls;

	ItemClickListener(LazyLoadMainActivity mainActivity, String[] urls) {
        activity = mainActivity;
		this.urls = urls;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A malformed URL stops here with no dialog, and skinUrl keeps its earlier value.
            activity.skinUrl = new URL(urls[position]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        String[] pieces = activity.skinUrl.getPath().split("\\/");
        String filename = pieces[pieces.length - 1];
        String title = filename.split("\\.", 1)[0];
        title = title.replaceFirst("\\.png", "");
        title = title.replaceAll("_", " ");
        // A limit of 1 keeps the whole name, so currentSkin keeps the extension, as in
        // Red_Clock.png, while the dialog shows Red Clock.
        activity.currentSkin = filename.split("\\.", 1)[0];
        AlertDialog.Builder askDownload = new AlertDialog.Builder(activity);
        askDownload.setTitle("Download Skin");
        askDownload.setMessage("Press 'OK' to download\n" + title);
        askDownload.setIcon(R.drawable.down32);
        askDownload.setPositiveButton("Ok", new DownloadConfirmListener(this));
        askDownload.setNegativeButton("Cancel", new CancelListener(this));
        askDownload.show();
    }
}
