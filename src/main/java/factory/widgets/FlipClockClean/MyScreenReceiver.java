/*
 * Passes screen-on and user-present broadcasts to a new CountdownWidget instance's onReceive,
 * logging each one; any other action is ignored.
 */
package factory.widgets.FlipClockClean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyScreenReceiver extends BroadcastReceiver {
	public MyScreenReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			Log.v("$$$$$$", "In Method:  ACTION_SCREEN_ON");

			// A fresh widget instance is made for each broadcast, so this receiver keeps nothing
			// between calls.
			CountdownWidget countdownWidget = new CountdownWidget();
			countdownWidget.onReceive(context, intent);

		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			Log.v("$$$$$$", "In Method:  ACTION_USER_PRESENT");

			CountdownWidget countdownWidget = new CountdownWidget();
			countdownWidget.onReceive(context, intent);

		}
	}
}
