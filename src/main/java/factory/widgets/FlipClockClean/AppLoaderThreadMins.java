/*
 * Queries activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, sorts them by display name
 * into the activity's apps field, then signals the handler and dismisses the progress dialog.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Collections;

final class AppLoaderThreadMins extends Thread {
	AppLoaderThreadMins(AppLauncherMins mins) {
		this.mins = mins;
	}

	final AppLauncherMins mins;

	@Override
	public final void run() {
		try {
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mins.apps = mins.packageManager.queryIntentActivities(mainIntent, 0);
			Collections.sort(mins.apps,
					new ResolveInfo.DisplayNameComparator(mins.packageManager));
		} catch (Exception e) {
		}
		// Sent even when the query or sort threw, so the list step still runs; apps then keeps
		// whatever it held before.
		mins.handler.sendEmptyMessage(0);
		mins.progressDialog.dismiss();
	}
}
