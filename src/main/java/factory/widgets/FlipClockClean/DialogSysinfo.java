/*
 * Fills a dialog-style screen with free space on external storage and on the data partition, free
 * RAM, and battery views. The storage and RAM figures are computed once in onCreate and never
 * refreshed. The battery views stay package-visible for a BatteryInfoReceiver built with this
 * activity, which is registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in
 * onDestroy, so its registration spans the activity's life.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class DialogSysinfo extends Activity {
	private TextView sdFreeView;
	private TextView internalFreeView;
	private TextView ramFreeView;
	TextView batteryLevelView, batteryTempView;
	private BatteryInfoReceiver batteryReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_sysinfo);

		sdFreeView = (TextView) findViewById(R.id.textviewfree);
		internalFreeView = (TextView) findViewById(R.id.textviewintmem);
		ramFreeView = (TextView) findViewById(R.id.textviewramfree);

		batteryLevelView = (TextView) findViewById(R.id.batteryLevel);
		batteryTempView = (TextView) findViewById(R.id.batteryTemp);

		File path2 = Environment.getExternalStorageDirectory();
		String str2 = path2.getPath();

		StatFs stat = new StatFs(str2);
		// Both factors are cast to double before multiplying, so a large card can't overflow the
		// int product of block count and block size.
		double sdAvailsize = (double) stat.getAvailableBlocks()
				* (double) stat.getBlockSize();
		// Bytes to GiB; above 1 it prints e.g. 2.5 GiB as "2.5GB", since "#.##" drops trailing
		// zeros, while exactly 1 GiB or less takes the MB branch and prints "1024MB".
		double gigaAvailable2 = (sdAvailsize / (1024 * 1024)) / 1024;

		if (gigaAvailable2 > 1) {
			String disp2 = String.valueOf(new DecimalFormat("#.##")
			.format(gigaAvailable2));
			String display2 = new StringBuilder().append(disp2).append("GB")
			.toString();
			sdFreeView.setText("SD Card Storage free:\n" + display2);
		} else {
			// Whole megabytes rounded by DecimalFormat, e.g. 300.6 prints "301MB".
			double gigaAvailable = (sdAvailsize / (1024 * 1024));
			String disp = String.valueOf(new DecimalFormat("#")
			.format(gigaAvailable));
			String display = new StringBuilder().append(disp).append("MB")
			.toString();
			sdFreeView.setText("SD Card Storage free:\n" + display);
		}

		File path0 = Environment.getDataDirectory();
		String str0 = path0.getPath();

		StatFs stat2 = new StatFs(str0);
		// Read as doubles so the product below can't overflow.
		double blockSize = stat2.getBlockSize();
		double availableBlocks = stat2.getAvailableBlocks();
		double internalAvail = (availableBlocks * blockSize) / (1024 * 1024);
		// Switches to GB above 999 MB, e.g. 1500 MB prints "1.46GB" with both decimals kept by
		// "0.00"; 999 MB or less prints whole megabytes.
		if (internalAvail > 999) {
			String disp4 = String.valueOf(new DecimalFormat("0.00")
			.format(internalAvail / 1024));
			String display4 = new StringBuilder().append(disp4).append("GB")
			.toString();
			internalFreeView.setText("Internal Storage free:\n" + display4);

		} else {

			String disp3 = String.valueOf(new DecimalFormat("#")
			.format(internalAvail));
			String display3 = new StringBuilder().append(disp3).append("MB")
			.toString();
			internalFreeView.setText("Internal Storage free:\n" + display3);

		}

		ActivityManager actManager = (ActivityManager) this
		.getSystemService(ACTIVITY_SERVICE);
		MemoryInfo memInfo = new MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// Integer division truncates, so 1.9 MiB free shows as 1.
		long availMemory = memInfo.availMem / (1024 * 1024);
		ramFreeView.setText("Internal Memory free:\n" + availMemory + "Mb");
		batteryReceiver = new BatteryInfoReceiver(this);
		// The battery broadcast is sticky, so registering also delivers the current state at once.
		registerReceiver(batteryReceiver, new IntentFilter(
		Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver doesn't stay registered past the
		// activity.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

}
