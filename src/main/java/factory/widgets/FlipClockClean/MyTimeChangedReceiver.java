/*
 * Forwards every broadcast it receives, whatever its action, to a new CountdownWidget instance's
 * onReceive.
 */
package factory.widgets.FlipClockClean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyTimeChangedReceiver extends BroadcastReceiver {
	public MyTimeChangedReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		CountdownWidget countdownWidget = new CountdownWidget();
		countdownWidget.onReceive(context, intent);

	}

}
