/*
 * Stores the chosen activity's package and class under the second launcher keys in the private
 * prefs file. It then returns RESULT_OK with an intent whose action is the picked intent's text,
 * and closes the activity.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class MinsSaveClickListener implements DialogInterface.OnClickListener {
	private final ComponentName componentName;

	MinsSaveClickListener(AppLauncherMins mins,
			ComponentName componentName, Intent intent) {
		this.mins = mins;
		this.componentName = componentName;
		this.intent = intent;
	}

	final AppLauncherMins mins;
	private final Intent intent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = mins.context
				.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		// Unlike the first launcher's save, no flattened component string is stored here.
		editor.putString("launcherPackage2", componentName.getPackageName());
		editor.putString("launcherClass2", componentName.getClassName());
		// commit writes synchronously, so the choice is stored before the result is set.
		editor.commit();
		mins.setResult(Activity.RESULT_OK, new Intent().setAction(intent.toString()));
		mins.finish();
	}
}
