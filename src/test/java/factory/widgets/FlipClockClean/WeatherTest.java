/*
 * Tests weather search, fetching and display against the stub server.
 * CountdownService.weatherStatus is static and marks a failed fetch with 1 in these tests, and the
 * service's update counter is static too, so both are reset before each test. Fetched data is kept
 * as one '='-separated record under weatherValues, and the tests split it and compare fields by
 * index with what the widget and forecast screens show. Per-widget settings carry the widget id in
 * their key, such as weatherCode4.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	private final Home home = new Home();
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		CountdownService.weatherStatus = 0;
		// Every test starts from the same counter value, since the counter is static.
		CountdownService.setCounter(1);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/**
	 * Searches on a location screen for widget 4 and returns the pick list once the progress
	 * dialog has closed.
	 */
	private AlertDialog search(String place) {
		FindWeatherLocation screen = Robolectric.buildActivity(FindWeatherLocation.class,
				new Intent().putExtra("appWidgetId", 4)).setup().get();
		((EditText) screen.findViewById(R.id.EditText01)).setText(place);
		screen.findViewById(R.id.Button01).performClick();
		home.waitFor(() -> !screen.progressDialog.isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void searchListsTheMatchingPlacesAndStoresThePickForTheWidget() {
		AlertDialog picker = search("paris");
		assertEquals(1, shadowOf(picker).getItems().length);
		// Each item reads "name, country=code". Picking it stores the code and the name up to the
		// comma for widget 4.
		assertEquals("Paris, France=FRXX0076", shadowOf(picker).getItems()[0].toString());
		shadowOf(picker).clickOnItem(0);
		assertEquals("FRXX0076", home.prefs().getString("weatherCode4", null));
		assertEquals("Paris", home.prefs().getString("weatherName4", null));
	}

	@Test
	public void anUnknownPlaceGivesAnEmptyPickList() {
		assertEquals(0, shadowOf(search("Atlantis")).getItems().length);
	}

	/** A widget with weather on for Berlin, saved on its configuration screen with the given boxes ticked. */
	private int weatherWidget(String interval, int... boxes) {
		int id = home.addWidget();
		// The location is stored before the configuration screen opens, so saving with weather
		// ticked fetches for Berlin.
		home.prefs().edit().putString("weatherCode" + id, "GMXX0007").putString("weatherName" + id, "Berlin").commit();
		CountdownConfiguration screen = home.configure(id).get();
		Home.check(screen, R.id.checkweatherenable);
		Home.check(screen, boxes);
		((TextView) screen.findViewById(R.id.EditTextUpdateInterval)).setText(interval);
		screen.findViewById(R.id.okbutton).performClick();
		home.settle();
		home.waitFor(() -> CountdownService.weatherStatus == 0);
		return id;
	}

	@Test
	public void theWidgetFetchesAndShowsTheWeatherOnTop() {
		int id = weatherWidget("15");
		String[] record = home.prefs().getString("weatherValues", "").split("=");
		// Record fields used here: 0 is the current temperature, 2 the condition text, 5 the
		// place, 35 the low and 36 the high.
		assertEquals("Berlin, Germany", record[5]);
		assertTrue(home.shown(id, R.id.weather_image));
		assertEquals(record[2] + " , " + record[0] + "°C , H:" + record[36] + "° L:" + record[35] + "°",
				home.text(id, R.id.weather_text));
		assertFalse(home.shown(id, R.id.weather_bottom_block));
		// The "update" that the drawing sends keeps the weather and starts no new fetch.
		assertEquals(0, CountdownService.weatherStatus);
		home.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(0, CountdownService.weatherStatus);
		assertTrue(home.text(id, R.id.weather_text).startsWith(record[2]));
	}

	@Test
	public void theBottomBlockWithoutDetailsKeepsOnlyTheIcon() {
		int id = weatherWidget("15", R.id.weather_bottom, R.id.noweatherdetail);
		assertTrue(home.shown(id, R.id.weather_bottom_block));
		assertTrue(home.shown(id, R.id.weather_image_loc_bottom));
		assertFalse(home.shown(id, R.id.weather_temp_now_bottom));
		assertFalse(home.shown(id, R.id.weather_loc_bottom));
		// The bottom block replaces the top icon. Without details, the temperature and location
		// views are hidden, though the location text is still filled in.
		assertFalse(home.shown(id, R.id.weather_image));
		assertEquals("Berlin", home.text(id, R.id.weather_loc_bottom));
	}

	@Test
	public void theUnitIsAskedForAndComesBackInTheRecord() {
		String[][] results = new String[2][];
		// Two fetches for the same place, one in Celsius and one in Fahrenheit; each callback
		// stores its record in its own slot of results.
		new WeatherFetchTask("GMXX0007", "C", 0, new ResultCallback() {
			public void onResult(String[] r) { results[0] = r; }
		}).execute();
		new WeatherFetchTask("GMXX0007", "F", 0, new ResultCallback() {
			public void onResult(String[] r) { results[1] = r; }
		}).execute();
		home.waitFor(() -> results[0] != null && results[1] != null);
		assertEquals(40, results[0].length);
		for (int field : new int[] { 0, 35, 36 })
			assertEquals(Math.round(Integer.parseInt(results[0][field]) * 9 / 5f + 32), Integer.parseInt(results[1][field]));
	}

	@Test
	public void refetchesAfterTheIntervalAtOnceAfterSavingAndAMinuteAfterAFailure() {
		int id = weatherWidget("2");
		// The interval is 2. Saving fetched once, and removing the record makes the next fetch
		// detectable. The first tick does not fetch; the second does.
		home.prefs().edit().remove("weatherValues").commit();
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		assertEquals("no fetch before the interval", 0, CountdownService.weatherStatus);
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		home.waitFor(() -> home.prefs().contains("weatherValues"));

		// A short answer draws nothing and marks the fetch failed; the next minute fetches again.
		String shown = home.text(id, R.id.weather_text);
		// The answer has two fields instead of forty. The callback marks the fetch failed and
		// leaves the widget text as it was.
		new WeatherDataCallback(home.service()).onResult(new String[] { "1", "32" });
		assertEquals(1, CountdownService.weatherStatus);
		assertEquals(shown, home.text(id, R.id.weather_text));
		home.prefs().edit().remove("weatherValues").commit();
		// After a failure, a single tick is enough to fetch again.
		home.broadcast(new Intent(Intent.ACTION_TIME_TICK));
		home.waitFor(() -> home.prefs().contains("weatherValues"));

		// The forecast screen's refresh resets the counter: the next update fetches.
		home.prefs().edit().remove("weatherValues").commit();
		CountdownService.setCounter(0);
		CountdownService.update();
		home.settle();
		home.waitFor(() -> home.prefs().contains("weatherValues"));
	}

	@Test
	public void anUnknownCodeLeavesTheWidgetWithoutWeatherAndMarksTheFetchFailed() {
		int id = home.addWidget();
		// The stub server does not know XXXX0000. Weather is switched on by storing the flag
		// directly, without going through the configuration screen.
		home.prefs().edit().putString("weatherCode" + id, "XXXX0000").putLong("checkedweatherenabled" + id, 1).commit();
		home.broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(home.app, CountdownWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		assertEquals(1, CountdownService.weatherStatus);
		assertEquals("", home.text(id, R.id.weather_text));
	}

	/**
	 * Opens a forecast screen with the given code, Celsius, widget id and sunrise/sunset setting;
	 * sunsetriseshow is always 1 here.
	 */
	private ForecastActivityAlter forecast(Class<? extends ForecastActivityAlter> screen, String code, long sunsetRise, int widgetId) {
		Intent intent = new Intent().putExtra("weatherCode", code).putExtra("wsymbol", "C").putExtra("appWidgetId", widgetId)
				.putExtra("checkedsunsetrise", sunsetRise).putExtra("sunsetriseshow", 1L);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(ForecastActivityAlter screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void bothForecastScreensShowTheRecordRefreshAndOpenTheMoon() {
		// ForecastActivity is used through the ForecastActivityAlter type, so both classes run the
		// same checks.
		for (Class<? extends ForecastActivityAlter> screenClass : new Class[] { ForecastActivity.class, ForecastActivityAlter.class }) {
			home.prefs().edit().remove("weatherValues").commit();
			ForecastActivityAlter screen = forecast(screenClass, "GMXX0007", 0, home.addWidget());
			screen.findViewById(R.id.refreshforecast).performClick();
			// Refresh shows the progress dialog at once; the "weather updated" toast marks the
			// end, by which time the dialog is dismissed.
			assertTrue(screen.progressDialog.isShowing());
			home.waitFor(() -> "weather updated".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(screen.progressDialog.isShowing());
			String[] record = home.prefs().getString("weatherValues", "").split("=");
			// Field 8 is day one's high and field 13 its title.
			assertEquals("Berlin, Germany\n" + record[2] + " " + record[0] + "°", text(screen, R.id.text_current));
			assertEquals(record[13], text(screen, R.id.title_day1));
			assertEquals(record[8] + "° ", text(screen, R.id.high_day1));
			assertTrue(text(screen, R.id.sunriseset).startsWith("Sunrise: "));
			screen.findViewById(R.id.launchmoon).performClick();
			assertEquals(Moontoday.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			// An answer without a sky code is still stored and ends the refresh.
			ShadowToast.reset();
			// With field 1, the sky code, set to null, the record is still stored and the toast
			// still appears.
			record[1] = null;
			screen.resultCallback.onResult(record);
			home.settle();
			assertEquals("weather updated", ShadowToast.getTextOfLatestToast());
			// An empty answer stores nothing and still ends the refresh.
			String stored = home.prefs().getString("weatherValues", "");
			ShadowToast.reset();
			screen.resultCallback.onResult(new String[0]);
			home.settle();
			assertEquals("weather updated", ShadowToast.getTextOfLatestToast());
			assertEquals(stored, home.prefs().getString("weatherValues", ""));
			ShadowToast.reset();
		}
		// Without a code the screen reports that no code was found; with a code but no stored
		// record it reports that no data was found.
		forecast(ForecastActivity.class, null, 0, 7);
		assertEquals("no weather code found", ShadowToast.getTextOfLatestToast());
		home.prefs().edit().remove("weatherValues").commit();
		forecast(ForecastActivity.class, "GMXX0007", 0, 7);
		assertEquals("no weather data found", ShadowToast.getTextOfLatestToast());
	}

	/** A stored record for a place at the latitude whose local solar time is now the given hour. */
	private void storeSunnyRecordAt(String latitude, int localHour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Offset in whole hours, kept in −12..11. At 15:00 UTC, local hour 1 gives floorMod(1 − 15
		// + 12, 24) − 12 = 22 − 12 = 10.
		int offset = Math.floorMod(localHour - utc.get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
		// Fields 0–6 come first. Fields 7–36 are 1, except 9, 16, 23 and 30, which get 32. Then 37
		// is the latitude, 38 the longitude at 15° per hour of offset, and 39 the offset: forty
		// fields in all.
		StringBuilder record = new StringBuilder("20=32=Sunny=50=5 km/h=Equator=19");
		for (int i = 7; i < 37; i++)
			record.append("=").append(i % 7 == 2 ? "32" : "1");
		record.append("=").append(latitude).append("=").append(offset * 15).append("=").append(offset);
		home.prefs().edit().putString("weatherValues", record.toString()).commit();
	}

	@Test
	public void dayAndNightIconsFollowThePlacesSunriseAndSunset() {
		storeSunnyRecordAt("0", 1);
		// At 1 a.m. local time on the equator, the record's sunny sky code 32 is shown as icon 31
		// and reads Clear.
		ForecastActivityAlter night = forecast(ForecastActivityAlter.class, "EQ", 1, 7);
		ImageView icon = (ImageView) night.findViewById(R.id.weather_current);
		assertEquals(R.drawable.skycode31, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(text(night, R.id.text_current).contains("Clear"));
		assertTrue(text(night, R.id.daylengthleft).startsWith("Night"));

		storeSunnyRecordAt("0", 12);
		ForecastActivityAlter day = forecast(ForecastActivityAlter.class, "EQ", 1, 7);
		icon = (ImageView) day.findViewById(R.id.weather_current);
		assertEquals(R.drawable.skycode32, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(text(day, R.id.text_current).contains("Sunny"));
		assertNotNull(day.findViewById(R.id.sunriseset));

		// On any date one of the poles has neither sunrise nor sunset.
		String poles = "";
		// Near each pole at local noon; a 24-hour day or night prints dashes for both sunrise and
		// sunset.
		for (String latitude : new String[] { "89.9", "-89.9" }) {
			storeSunnyRecordAt(latitude, 12);
			poles += text(forecast(ForecastActivityAlter.class, "EQ", 1, 7), R.id.sunriseset) + "\n";
		}
		assertTrue(poles, poles.contains("Sunrise: -\nSunset: -\n"));
	}
}
