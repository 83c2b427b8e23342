/*
 * Fills parent.apps on a background thread with every activity that answers a main launcher
 * intent, sorted by display label. It then sends empty message 0 to parent.handler and dismisses
 * parent.progressDialog.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;

import java.util.Collections;

final class AppLoaderThread extends Thread {

    AppLoaderThread(AppLauncher launcher) {
        parent = launcher;
    }

    @Override
    public final void run()
    {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            parent.apps = parent.packageManager.queryIntentActivities(i, 0);
            Collections.sort(parent.apps, new android.content.pm.ResolveInfo.DisplayNameComparator(parent.packageManager));
        } catch (Exception e) { }
        // This line runs even when the query or sort throws, so the handler and the dialog are
        // still released; apps then keeps its earlier value or stays unsorted.
        parent.handler.sendEmptyMessage(0);
        parent.progressDialog.dismiss();
    }

    final AppLauncher parent;
}
