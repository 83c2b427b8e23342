/*
 * Copies battery readings from each ACTION_BATTERY_CHANGED broadcast into the shared preferences
 * file named by CountdownService.PREFS_NAME, where the last known level, status, voltage and
 * temperature can be read later.
 */
package factory.widgets.FlipClockClean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

public class BatteryInfo extends BroadcastReceiver { 
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A null action throws here and ends in the catch, like any other error.
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				// Missing extras store 0, except status, which falls back to
				// BATTERY_STATUS_UNKNOWN; temperature arrives in tenths of a degree Celsius.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
				int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0);
				int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
				SharedPreferences battpref = context.getSharedPreferences(CountdownService.PREFS_NAME, Context.MODE_PRIVATE);
				if (battpref != null) {
					SharedPreferences.Editor battPrefs = battpref.edit();
					battPrefs.putInt(CountdownService.KEY_BATTERY_LEVEL, level);
					battPrefs.putInt(CountdownService.KEY_BATTERY_STATUS, status);
					battPrefs.putInt(CountdownService.KEY_BATTERY_VOLTAGE, voltage);
					// A literal key rather than a CountdownService constant, so readers must use
					// this exact string.
					battPrefs.putInt("BATWIDG_TEMP", temp);
					// commit writes synchronously; its boolean result is not checked.
					battPrefs.commit();
				}
			}
		} catch (Exception e) {
			// failures are ignored
		}
	}
}
