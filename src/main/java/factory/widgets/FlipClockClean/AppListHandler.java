/*
 * Handler that, on any message, builds a new AppLauncherAdapter from the launcher's package
 * manager and app list and sets it as the launcher's list adapter.
 */
package factory.widgets.FlipClockClean;

import android.os.Handler;
import android.os.Message;

final class AppListHandler extends Handler {
	
	AppListHandler(AppLauncher appLauncher){
		this.launcher=appLauncher;
	}
	final AppLauncher launcher;

  	@Override
  	public final void handleMessage(Message msg) {
  	launcher.adapter = new AppLauncherAdapter(launcher, launcher.packageManager, launcher.apps);
  	launcher.setListAdapter(launcher.adapter);
	}

}
