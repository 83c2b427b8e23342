/*
 * Robolectric tests that drive the clock widget as a home screen would, through the Home helper:
 * add a widget, change its saved preferences or fill in and save the configuration screen, send
 * system broadcasts, then read back the drawn text, colours, visibility and the activities that
 * taps start. Each test gets its own Home because JUnit makes a new instance per test method. The
 * pattern is always to change preferences first and then trigger a redraw (a broadcast, an update
 * intent or the save button), since the asserted face only reflects settings that existed at the
 * last redraw.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Home home = new Home();

	/**
	 * Temperature is in tenths of a degree Celsius, so 253 is expected to show as 25.3°C.
	 */
	private static Intent battery(int level, int tenthsCelsius) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius);
	}

	/**
	 * Reads the colour from the widget's drawn view rather than from preferences, so it checks
	 * what was actually rendered.
	 */
	private int color(int id, int viewId) {
		return ((TextView) home.view(id).findViewById(viewId)).getCurrentTextColor();
	}

	/** The clock's text for the moment the widget was drawn, which lies between before and now. */
	private static void assertTime(String pattern, Date before, String shown) {
		// The minute may roll over while the widget is drawn. If the shown text matches the time
		// before drawing, that is accepted; otherwise it must match the current time. For example,
		// with before at 10:59:59.9 and a draw at 11:00, "mm" gives "59" for before, so "00" from
		// now is expected.
		String then = new SimpleDateFormat(pattern).format(before);
		assertEquals(shown.equals(then) ? then : new SimpleDateFormat(pattern).format(new Date()), shown);
	}

	@Test
	public void showsTimeAndDateAfterTheHostAddsItAndSaveIsPressed() {
		// Taken before the widget is added, so the draw time lies between this and the check.
		Date before = new Date();
		int id = home.addConfiguredWidget();
		assertTime("hh", before, home.text(id, R.id.hours));
		assertTime("mm", before, home.text(id, R.id.minutes));
		assertTime("EEE, d MMM", before, home.text(id, R.id.date));
		assertEquals(-12566464, color(id, R.id.hours));
		assertEquals(-1, color(id, R.id.date));
		// By default neither the battery line nor the moon is visible.
		assertFalse(home.shown(id, R.id.battery));
		assertFalse(home.shown(id, R.id.moon));
	}

	@Test
	public void faceFollowsTheSettingsSavedOnTheConfigurationScreen() {
		int id = home.addConfiguredWidget();
		// Expected later as "57%  25.3°C" on the face and "57%" next to the hours.
		home.broadcast(battery(57, 253));
		Calendar alarm = Calendar.getInstance();
		// An alarm one day ahead, expected on the face as "Alarm " followed by its weekday and
		// 24-hour time.
		alarm.add(Calendar.DAY_OF_MONTH, 1);
		((AlarmManager) home.app.getSystemService(Activity.ALARM_SERVICE)).setAlarmClock(
				new AlarmManager.AlarmClockInfo(alarm.getTimeInMillis(), null),
				PendingIntent.getBroadcast(home.app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
		CountdownConfiguration screen = home.configure(id).get();
		// Written straight into preferences before saving. Because checksamecolor is among the
		// ticked boxes, the minutes are expected to take this hours colour.
		home.prefs().edit().putInt("colorhr" + id, 0xFF00FF00).commit();
		Home.check(screen, R.id.check1, R.id.checksys, R.id.checkbathrstab, R.id.checknextalarm, R.id.checkmoonphase,
				R.id.checkweekno, R.id.checksamecolor);
		Date before = new Date();
		screen.findViewById(R.id.okbutton).performClick();
		home.settle();

		// With these boxes saved, the hours switch to 24-hour form and the date gains the week
		// suffix.
		assertTime("HH", before, home.text(id, R.id.hours));
		assertTime("EEE, d MMM  'W'w", before, home.text(id, R.id.date));
		assertEquals("57%  25.3°C", home.text(id, R.id.battery));
		assertEquals("57%", home.text(id, R.id.hours_battery));
		assertEquals("Alarm " + new SimpleDateFormat("EEE HH:mm").format(alarm.getTime()), home.text(id, R.id.nextalarm));
		assertEquals(0xFF00FF00, color(id, R.id.minutes));
		Calendar today = Calendar.getInstance();
		// The expected drawable id is a fixed base id, plus one, plus the moon age in days for
		// today. Calendar.MONTH is zero-based and is passed unchanged.
		int moonImage = 2130837691 + 1 + MoonPhaseCalculator.moonAgeDays(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		ImageView moon = (ImageView) home.view(id).findViewById(R.id.moon);
		assertTrue(home.shown(id, R.id.moon));
		assertEquals(moonImage, shadowOf(moon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void everyWidgetRedrawsOnTheMinuteTickTimeChangeAndScreenOn() {
		int first = home.addConfiguredWidget();
		int second = home.addConfiguredWidget();
		// Captured while the week number is still off, so it is the date without the suffix.
		String plainDate = home.text(first, R.id.date);
		String week = "  W" + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

		// The flag is stored as a long per widget id without opening the configuration screen.
		// Only the tick broadcast can then make both widgets pick it up.
		home.prefs().edit().putLong("checkweekno" + first, 1).putLong("checkweekno" + second, 1).commit();
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals(plainDate + week, home.text(first, R.id.date));
		assertEquals(plainDate + week, home.text(second, R.id.date));

		home.prefs().edit().putLong("checkweekno" + second, 0).commit();
		home.broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		// Only the second widget's flag was cleared, and the time-change broadcast redraws it
		// without the suffix.
		assertEquals(plainDate, home.text(second, R.id.date));

		home.prefs().edit().putLong("checkweekno" + second, 1).commit();
		home.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(plainDate + week, home.text(second, R.id.date));
	}

	@Test
	public void showsTheBatteryReadingsOfTheLatestBroadcastInCelsiusOrFahrenheit() throws Exception {
		int id = home.addWidget();
		// Flags set directly on a widget that was never configured; the update intent below makes
		// it draw with them.
		home.prefs().edit().putLong("checkedsys" + id, 1).putLong("checkedbattempf" + id, 1).commit();
		CountdownWidget.createUpdateIntent(home.app, "update", id).send();
		home.settle();
		// -50 tenths is -5.0°C, and -5 × 9/5 + 32 gives the expected 23.0°F.
		home.broadcast(battery(80, -50));
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals("80%  23.0°F", home.text(id, R.id.battery));
		// The latest level is kept in preferences as well as being drawn.
		assertEquals(80, home.prefs().getInt(CountdownService.KEY_BATTERY_LEVEL, 0));

		home.prefs().edit().putLong("checkedbattempf" + id, 0).commit();
		home.broadcast(battery(79, 253));
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals("79%  25.3°C", home.text(id, R.id.battery));
	}

	@Test
	public void tapsOpenTheChosenAppsTheConfigurationAndTheOtherScreens() {
		int id = home.addWidget();
		home.prefs().edit().putString("launcherPackage1", "com.example.mail").putString("launcherClass1", "com.example.mail.Inbox")
				.putString("launcherPackage2", "com.example.music").putString("launcherClass2", "com.example.music.Player")
				.putString("weatherCode" + id, "GMXX0007").putString("weatherName" + id, "Berlin")
				.commit();
		CountdownConfiguration screen = home.configure(id).get();
		((TextView) screen.findViewById(R.id.EditTextUpdateInterval)).setText("30");
		home.prefs().edit().putInt("colorhr" + id, 0xFF112233).commit();
		Home.check(screen, R.id.forecastalter, R.id.checkweathertempf, R.id.sunsetriseshow, R.id.checkmoonphase, R.id.checksys);
		screen.findViewById(R.id.okbutton).performClick();
		home.settle();

		// Launcher slots 1 and 2 are expected on taps of the hours and minutes.
		assertEquals("com.example.mail.Inbox", tap(id, R.id.hours).getComponent().getClassName());
		assertEquals("com.example.music.Player", tap(id, R.id.minutes).getComponent().getClassName());
		assertEquals(DialogSysinfo.class.getName(), tap(id, R.id.battery).getComponent().getClassName());
		assertEquals(Moontoday.class.getName(), tap(id, R.id.moon).getComponent().getClassName());

		Intent forecast = tap(id, R.id.weather_image);
		assertEquals(ForecastActivityAlter.class.getName(), forecast.getComponent().getClassName());
		assertEquals("GMXX0007", forecast.getStringExtra("weatherCode"));
		// "F" follows from ticking checkweathertempf on the screen above.
		assertEquals("F", forecast.getStringExtra("wsymbol"));
		assertEquals(id, forecast.getIntExtra("appWidgetId", 0));
		assertEquals(1, forecast.getLongExtra("sunsetriseshow", 0));

		// The date reopens the configuration showing what was saved.
		Intent configuration = tap(id, R.id.date);
		assertEquals(1, configuration.getLongExtra("forecastalter", 0));
		// The mask keeps only the low 32 bits, so the colour matches whether or not the long was
		// sign-extended from an int.
		assertEquals(0xFF112233L, configuration.getLongExtra("colwheelhr", 0) & 0xFFFFFFFFL);
		// Builds a fresh configuration screen from the tapped intent, to check that it reloads the
		// saved choices.
		CountdownConfiguration reopened = Robolectric.buildActivity(CountdownConfiguration.class, configuration).setup().get();
		assertTrue(((CheckBox) reopened.findViewById(R.id.forecastalter)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.checkweathertempf)).isChecked());
		assertFalse(((CheckBox) reopened.findViewById(R.id.check1)).isChecked());
		assertEquals("30", ((TextView) reopened.findViewById(R.id.EditTextUpdateInterval)).getText().toString());
		assertEquals(0xFF112233, ((android.graphics.drawable.ColorDrawable) reopened.findViewById(R.id.TextCol01).getBackground()).getColor());
	}

	/**
	 * Clicks the view inside the widget's drawn layout and returns the activity intent that the
	 * click started.
	 */
	private Intent tap(int id, int viewId) {
		home.view(id).findViewById(viewId).performClick();
		return shadowOf(home.app).getNextStartedActivity();
	}
}
