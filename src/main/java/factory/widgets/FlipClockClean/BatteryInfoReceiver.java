package factory.widgets.FlipClockClean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * One-shot receiver for a battery broadcast that fills the level and temperature views of
 * DialogSysinfo.
 */
final class BatteryInfoReceiver extends BroadcastReceiver {
    final DialogSysinfo sysinfo;

    BatteryInfoReceiver(DialogSysinfo sysinfo) {
        super();
        this.sysinfo = sysinfo;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistered first, so only one battery broadcast is handled per registration.
        context.unregisterReceiver(this);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // -1 is shown as "-1%" when level is negative or scale is not positive. Example: level 45,
        // scale 50 gives 4500 / 50 = 90.
        int percentage = -1;
        if (level >= 0 && scale > 0) {
            percentage = (level * 100) / scale;
        }
        final String manufName = DeviceInfo.getManufacturerName();
        if (manufName.toLowerCase().equals("Motorola".toLowerCase())) {
            try {
                FileReader fr = new FileReader(
                        "/sys/class/power_supply/battery/charge_counter");
                BufferedReader br = new BufferedReader(fr);
                // Read the charge counter
                String charge = br.readLine();
                // Convert to integer
                int chargeCounter = Integer.valueOf(charge);
                // Counter values 1 to 100 are used as the percentage and 101 to 115 become 100;
                // any other value keeps the computed percentage.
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
        // The temperature is in tenths of a degree Celsius. Example: 253 gives i = 25 and j = 3,
        // so "25.3".
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int i = temp / 10;
        int j = temp - (i * 10);
        String degC = Integer.toString(i) + "." + j;
        // temperature is in tenths of a degree Celsius; Fahrenheit part is kept in hundredths
        int f = temp * 18 / 100;
        int k = temp * 18 - f * 100;
        String degF = Integer.toString(f + 32) + "." + (k >= 0 && k < 10 ? "0" : "") + k;
        String tempStringTxt = degC + "°C" + " / " + degF + "°F";
        sysinfo.batteryTempView.setText("Battery Temperature:\n"
                + tempStringTxt);
    }

}
