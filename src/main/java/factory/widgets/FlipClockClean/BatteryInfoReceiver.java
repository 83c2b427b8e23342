/*
 * Handles one battery broadcast and fills two text views of the DialogSysinfo it was built with.
 * The charge is worked out from the intent's level and scale. On devices whose manufacturer is
 * Motorola, a readable sysfs charge counter can replace that value. The temperature is then shown
 * in both Celsius and Fahrenheit.
 */
package factory.widgets.FlipClockClean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

final class BatteryInfoReceiver extends BroadcastReceiver {
    final DialogSysinfo sysinfo;

    BatteryInfoReceiver(DialogSysinfo sysinfo) {
        super();
        this.sysinfo = sysinfo;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistering first means only the first broadcast after registration is handled, and
        // the receiver must have been registered on this context.
        context.unregisterReceiver(this);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The value -1 remains when the level is negative or the scale is not positive, and the
        // view then shows "-1%". Integer division truncates: level 2 and scale 3 gives 200/3 = 66.
        int percentage = -1;
        if (level >= 0 && scale > 0) {
            percentage = (level * 100) / scale;
        }
        final String manufName = DeviceInfo.getManufacturerName();
        // Both sides are lowercased, so "MOTOROLA" and "motorola" both match.
        if (manufName.toLowerCase().equals("Motorola".toLowerCase())) {
            try {
                FileReader fr = new FileReader(
                        "/sys/class/power_supply/battery/charge_counter");
                BufferedReader br = new BufferedReader(fr);
                // Read the charge counter
                String charge = br.readLine();
                br.close();
                // Convert to integer
                int chargeCounter = Integer.valueOf(charge);
                // Only a counter from 1 to 115 is used, and anything above 100 is clamped to 100.
                // A value of 0, a negative value or one above 115 keeps the intent-derived
                // percentage, as does a missing or unreadable file through the catch blocks.
                if (chargeCounter <= 115) {
                    if (chargeCounter > 100) {
                        percentage = 100;
                    } else if (chargeCounter > 0 && chargeCounter <= 100) {
                        percentage = chargeCounter;
                    }
                }
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            }

        }
        sysinfo.batteryLevelView.setText("Battery Level:\n" + percentage + "%");
        // The temperature is in tenths of a degree Celsius, shown to tenths; Fahrenheit is shown to
        // hundredths. Example: 253 gives "25.3" and "77.54", -55 gives "-5.5" and "22.10".
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String degC = String.format(Locale.US, "%.1f", temp / 10.0);
        String degF = String.format(Locale.US, "%.2f", (temp * 18 + 3200) / 100.0);
        String tempStringTxt = degC + "°C" + " / " + degF + "°F";
        sysinfo.batteryTempView.setText("Battery Temperature:\n"
                + tempStringTxt);
    }

}
