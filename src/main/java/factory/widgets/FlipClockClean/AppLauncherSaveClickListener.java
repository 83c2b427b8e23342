package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class AppLauncherSaveClickListener implements DialogInterface.OnClickListener {
	private final Intent intent;

	AppLauncherSaveClickListener(AppLauncher launcher,
			ComponentName componentName, Intent intent) {
		this.launcher = launcher;
		this.componentName = componentName;
		this.intent = intent;
	}

	final AppLauncher launcher;
	private final ComponentName componentName;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The choice is stored once as a flattened string and again as separate package and class
		// keys.
		SharedPreferences.Editor editor = launcher.context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE).edit();
		editor.putString("applauncher", componentName.toString());
		editor.putString("launcherPackage1", componentName.getPackageName());
		editor.putString("launcherClass1", componentName.getClassName());
		// The 1 suffix keeps these apart from the launcherPackage2/launcherClass2 pair that
		// MinsSaveClickListener writes.
		editor.commit();
		// The action carries the picked intent's toString() text.
		launcher.setResult(Activity.RESULT_OK, new Intent().setAction(intent.toString()));
		launcher.finish();
	}
}
