/*
 * Receives the load-finished message and wraps the activity's apps list in a new adapter, then
 * installs it on the list.
 */
package factory.widgets.FlipClockClean;

import android.os.Handler;
import android.os.Message;

final class AppLauncherMinsHandler extends Handler {
	AppLauncherMinsHandler(AppLauncherMins mins) {
		this.mins = mins;
	}

	final AppLauncherMins mins;

	@Override
	public final void handleMessage(Message msg) {
		mins.adapter = new AppLauncherMinsAdapter(mins, mins.packageManager,
				mins.apps);
		mins.setListAdapter(mins.adapter);
	}
}
