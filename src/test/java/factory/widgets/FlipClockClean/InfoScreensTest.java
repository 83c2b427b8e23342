/*
 * Drives the system-information dialog and the bundled help page in Robolectric. The first test
 * posts sticky battery broadcasts and registers storage stats before it builds the dialog, then
 * checks the text views the dialog fills. The second opens the help page, checks where a link is
 * loaded and checks that its button closes the screen.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	private final Home home = new Home();

	/**
	 * Reads one of the dialog's text views by id as a plain string; the view must be a TextView.
	 */
	private static String text(DialogSysinfo screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void systemInfoShowsStorageMemoryAndTheBatteryInPercentCelsiusAndFahrenheit() {
		// Level 45 on a scale of 50 must show as 90%. The temperature is in tenths: 253 is 25.3
		// °C, and 25.3 × 9/5 + 32 = 77.54 °F.
		home.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 253));
		// 1000 MB free, in blocks of 4 KB
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 256000, 256000, 256000);
		DialogSysinfo screen = Robolectric.buildActivity(DialogSysinfo.class).setup().get();
		home.settle();
		// 1000 MB / 1024 ≈ 0.977, shown with two decimals as 0.98 GB.
		assertEquals("Internal Storage free:\n0.98GB", text(screen, R.id.textviewintmem));
		assertEquals("Battery Level:\n90%", text(screen, R.id.batteryLevel));
		assertEquals("Battery Temperature:\n25.3°C / 77.54°F", text(screen, R.id.batteryTemp));
		assertTrue(text(screen, R.id.textviewfree).startsWith("SD Card Storage free:\n"));
		assertTrue(text(screen, R.id.textviewramfree).startsWith("Internal Memory free:\n"));
		// Negative and whole values: −55 tenths is −5.5 °C, and −5.5 × 9/5 + 32 = 22.10 °F;
		// Fahrenheit keeps two decimals even when they are zero. Each pass builds a new dialog, so
		// it picks up the latest sticky broadcast.
		int[] tenths = { -55, -5, 250 };
		String[] shown = { "-5.5°C / 22.10°F", "-0.5°C / 31.10°F", "25.0°C / 77.00°F" };
		for (int i = 0; i < tenths.length; i++) {
			home.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths[i]));
			screen = Robolectric.buildActivity(DialogSysinfo.class).setup().get();
			home.settle();
			assertEquals("Battery Temperature:\n" + shown[i], text(screen, R.id.batteryTemp));
		}
	}

	@Test
	public void theInfoPageShowsTheBundledPageKeepsLinksInsideAndCloses() {
		InfoActivity screen = Robolectric.buildActivity(InfoActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		WebView page = (WebView) screen.findViewById(R.id.wv);
		assertEquals("file:///android_asset/info.html", shadowOf(page).getLastLoadedUrl());
		// Returning true means the client handles the link itself, and the next assertion shows
		// that the page loaded it in the same view.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/info.html#skins"));
		assertEquals("file:///android_asset/info.html#skins", shadowOf(page).getLastLoadedUrl());
		screen.findViewById(R.id.bthelpfin).performClick();
		assertTrue(screen.isFinishing());
	}
}
