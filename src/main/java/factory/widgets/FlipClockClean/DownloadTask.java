/*
 * Downloads one skin file in the background while a progress dialog tracks it. onPreExecute shows
 * dialog 0, and doInBackground streams the URL to external storage and publishes whole percentages
 * as strings. onProgressUpdate feeds those into activity.downloadDialog, and onPostExecute
 * dismisses and removes dialog 0. A non-null background result is the error text and produces a
 * failure toast.
 */
package factory.widgets.FlipClockClean;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;

final class DownloadTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object params[]) {
        // Only the first URL in params is used.
        return downloadSkin((String[])params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        activity.dismissDialog(0);
        // removeDialog after dismiss discards the managed dialog, so the next showDialog(0)
        // creates it anew.
        activity.removeDialog(0);
        if (obj != null)
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final void onProgressUpdate(Object params[]) {
        String progress[] = (String[])params;
        // Runs on the UI thread; progress[0] is always the integer text that downloadSkin
        // publishes.
        activity.downloadDialog.setProgress(Integer.parseInt(progress[0]));
    }

    final LazyLoadMainActivity activity;

    DownloadTask(LazyLoadMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
    }

    /**
     * Saves to factory.widgets.skins/large on external storage under the last path segment,
     * extension kept. Returns null on success; on any exception the partial file is removed and
     * the error is logged and returned.
     */
    private String downloadSkin(String... skins) {
        java.io.InputStream input = null;
        java.io.OutputStream output = null;
        File target = null;
        try {
            java.net.URL url = new java.net.URL(skins[0]);
            java.net.URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            // The last path segment names the file, and a split limit of 1 returns that segment
            // whole: for /skins/Red_Clock.png the name is Red_Clock.png.
            String[] pieces = url.getPath().split("\\/");
	        String filename = pieces[pieces.length - 1];
	        String title = filename.split("\\.", 1)[0];
            String skinPath = new File(Environment.getExternalStorageDirectory()+"/factory.widgets.skins/large/").toString();
            target = new File(new StringBuilder(String.valueOf(skinPath)).append("/").append(title).toString());
            // The skins directory is not created here; if it is absent, opening the stream throws
            // and the catch path returns the error.
            output = new java.io.FileOutputStream(target);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // The percentage is computed in long arithmetic before the cast: 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                total += count;
                // publishing the progress....
                publishProgress(new String[] {
                    "" + (int) ((total * 100) / fileLength)
                });
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            return null;
        } catch (Exception e) {
            Log.e("Error: ", String.valueOf(e));
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (java.io.IOException closeError) {
            }
            // target is set only after the file name is resolved, so an early failure such as a
            // malformed URL deletes nothing.
            if (target != null)
                target.delete();
            return String.valueOf(e);
        }
    }
}
