/*
 * Calls LazyLoadMainActivity.downloadSkinList on a background thread. Then, on the UI thread, it
 * calls populateSkinList and dismisses the activity's loadingDialog.
 */
package factory.widgets.FlipClockClean;

import android.os.AsyncTask;

final class ClearCacheTask extends AsyncTask {

    ClearCacheTask(LazyLoadMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected final Object doInBackground(Object[] obj) {
        LazyLoadMainActivity.downloadSkinList();
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        LazyLoadMainActivity.populateSkinList(activity);
        activity.loadingDialog.dismiss();
    }

    final LazyLoadMainActivity activity;

}
