/*
 * Keeps the app's home-screen widgets drawn. Each start picks widget ids from the intent or from
 * AppWidgetManager, then builds a RemoteViews per widget from that widget's SharedPreferences
 * keys, or reuses the kept one. It pushes the views to the widget manager and, when due, starts a
 * weather fetch whose result is posted to the main thread and handed to WeatherDataCallback.
 * Minute-tick starts advance counter and each widget's minutes since its last fetch; with state
 * and weatherStatus these decide when a fetch is due. select must run before any drawing, since it
 * loads the instance fields that the drawing and WeatherDataCallback read.
 */
package factory.widgets.FlipClockClean;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Draws every widget from its settings in "prefs" (keys end in the widget id) and fetches its
 * weather. It registers the battery, minute and screen receivers while it runs.
 */
public class CountdownService extends Service {
	/**
	 * Per-widget keys append the widget id to a base name, e.g. "colorhr" for widget 9 is stored
	 * as "colorhr9"; the test helper Home opens this same file.
	 */
	public static final String PREFS_NAME = "prefs";
	/**
	 * The battery keys carry no widget id: one level is shared by all widgets, and drawFace reads
	 * it together with "BATWIDG_TEMP".
	 */
	public static final String KEY_BATTERY_LEVEL = "BATWIDG_LEVEL";
	public static final String KEY_BATTERY_STATUS = "BATWIDG_STATUS";
	public static final String KEY_BATTERY_VOLTAGE = "BATWIDG_VOLTAGE";

	/** 1 while the last weather fetch has not drawn a result; the next minute then fetches again. */
	static int weatherStatus;
	/** 1 after the settings were saved: the next update starts each widget afresh and fetches. */
	private static int state;
	/** Minute ticks since setCounter(0); at 0 the next update fetches. */
	private static int counter;
	/**
	 * Set in onCreate and cleared in onDestroy, so the static helpers do nothing while no service
	 * instance exists.
	 */
	private static CountdownService instance;

	SharedPreferences prefs;
	AppWidgetManager appWidgetManager;
	/**
	 * The views being drawn for widgetId; drawWidget swaps in a fresh RemoteViews whenever a
	 * rebuild is due.
	 */
	RemoteViews views;
	int widgetId;
	/** 1 puts the weather in the bottom block. */
	long weatherEnabled;
	String locationName;
	int textColor;
	String tempUnit;
	/**
	 * Filled in onCreate with the ids of drawables "skycode0" to "skycode47" looked up by name;
	 * getIdentifier leaves 0 for a name it cannot find.
	 */
	final int[] iconIds = new int[48];

	/**
	 * A missing entry means the widget has not fetched since this instance was created, which
	 * drawWidget treats as due.
	 */
	private final Map<Integer, Integer> minutesSinceFetch = new HashMap<Integer, Integer>();
	/** Each widget's views are kept between fetches, so the weather drawn into them stays. */
	private final Map<Integer, RemoteViews> widgetViews = new HashMap<Integer, RemoteViews>();
	/**
	 * Weather results arrive on the fetch's worker thread; posting through this handler keeps
	 * select and the shared fields on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Each receiver is created once with the service and registered only between onCreate and
	 * onDestroy.
	 */
	private final BroadcastReceiver batteryReceiver = new BatteryInfo();
	private final BroadcastReceiver timeReceiver = new MyTimeChangedReceiver();
	private final BroadcastReceiver screenReceiver = new MyScreenReceiver();

	/**
	 * onStartCommand sets state back to 0 after one pass, so a 1 forces at most one pass.
	 */
	static void setState(int newState) {
		state = newState;
	}

	/**
	 * With 0 the next non-tick start forces a fetch for every weather widget; onStartCommand then
	 * moves it to 1.
	 */
	static void setCounter(int newCounter) {
		counter = newCounter;
	}

	/** Redraws all widgets; may be called from any thread. */
	static void update() {
		// Reads instance once, so a concurrent onDestroy clearing it cannot strike between the
		// null check and the call.
		CountdownService service = instance;
		if (service != null) {
			// This intent has no action and no ids, so onStartCommand redraws every
			// CountdownWidget and counts no tick.
			service.startService(new Intent(service, CountdownService.class));
		}
	}

	static String join(String[] tokens, String separator) {
		return ForecastActivityAlter.joinWithSeparator(tokens, separator);
	}

	/**
	 * Returns the icon index and the text to show. The day/night switch is already made by the
	 * fetch, so both pass through.
	 */
	static String[] splitWeatherFields(String skyCode, String skyText, String latitude,
			String longitude, String timeZone) {
		return new String[] { skyCode, skyText };
	}

	/** The update interval of the widget just drawn runs from now. */
	static void notifyWeatherUpdated() {
		CountdownService service = instance;
		if (service != null) {
			// Resets whichever widget was selected last, so it must be called while that widget is
			// selected, as in the callback run straight after select(id).
			service.minutesSinceFetch.put(service.widgetId, 0);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		appWidgetManager = AppWidgetManager.getInstance(this);
		for (int i = 0; i < iconIds.length; i++) {
			iconIds[i] = getResources().getIdentifier("skycode" + i, "drawable", getPackageName());
		}
		// ACTION_TIME_TICK and ACTION_SCREEN_ON are only delivered to receivers registered at
		// runtime, which ties these broadcasts to the service's lifetime.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenFilter);
	}

	@Override
	public void onDestroy() {
		// Mirrors the three registrations in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(timeReceiver);
		unregisterReceiver(screenReceiver);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	/**
	 * Redraws the widget named in the intent, the widgets of APPWIDGET_UPDATE, or else all of them.
	 * Only the minute tick advances the weather intervals.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean tick = intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction());
		// An array from APPWIDGET_UPDATE is used unless a single EXTRA_APPWIDGET_ID, as
		// createUpdateIntent sends, overrides it below.
		int[] ids = intent == null ? null : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		if (intent != null && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
			ids = new int[] { intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) };
		}
		// With neither extra, as from update() or a sticky restart with a null intent, every
		// widget bound to CountdownWidget is drawn.
		if (ids == null) {
			ids = appWidgetManager.getAppWidgetIds(new ComponentName(this, CountdownWidget.class));
		}
		if (tick) {
			counter++;
			// Every tracked widget ages one minute per tick, including widgets not in ids on this
			// start.
			for (Map.Entry<Integer, Integer> entry : minutesSinceFetch.entrySet()) {
				entry.setValue(entry.getValue() + 1);
			}
		}
		// Decided once for the pass before the resets below. After setCounter(0), a tick first
		// raises counter to 1, so that tick is not forced; only a non-tick start sees 0.
		boolean force = state == 1 || counter == 0;
		for (int id : ids) {
			drawWidget(id, force, tick);
		}
		state = 0;
		// Moving 0 to 1 makes the forced fetch happen for one pass only.
		if (counter == 0) {
			counter = 1;
		}
		// After the system kills the service it recreates it and calls here with a null intent,
		// which the branches above handle.
		return START_STICKY;
	}

	private boolean on(String key, int id) {
		// Only a long stored as 1 counts as on; a missing key or any other value is off.
		return prefs.getLong(key + id, 0) == 1;
	}

	/** Makes widget id the one that the fields (and WeatherDataCallback) work on. */
	private void select(int id) {
		widgetId = id;
		// Null when this widget has not been drawn by this instance yet.
		views = widgetViews.get(id);
		weatherEnabled = prefs.getLong("checkedweatherbottom" + id, 0);
		locationName = prefs.getString("weatherName" + id, "");
		textColor = prefs.getInt("colorother" + id, -1);
		tempUnit = on("checkedweathertempf", id) ? "F" : "C";
	}

	private void drawWidget(int id, boolean force, boolean tick) {
		// Weather needs both the enabled flag and a stored location code.
		boolean weather = on("checkedweatherenabled", id) && prefs.getString("weatherCode" + id, null) != null;
		Integer since = minutesSinceFetch.get(id);
		// With the default interval of 15, a widget at 14 is raised to 15 by the tick in
		// onStartCommand, so it fetches on that same tick. A non-tick start fetches only when
		// forced or when the widget has never fetched.
		boolean fetch = weather && (force || since == null
				|| tick && (weatherStatus == 1 || since >= prefs.getInt("weatherUpdatedtimer" + id, 15)));
		// Must come before the views check, since select loads the kept views into views.
		select(id);
		// Kept views already hold the drawn weather, so they are reused when no fetch is due. A
		// rebuild happens when nothing is kept, when a fetch will redraw the weather, or when
		// weather is off.
		if (views == null || fetch || !weather) {
			views = new RemoteViews(getPackageName(), R.layout.widget);
			widgetViews.put(id, views);
			// Skin and tap targets are set only on a rebuild; reused views keep those from their
			// own build.
			drawSkinAndTaps(id);
		}
		drawFace(id, weather);
		// The face is pushed before the fetch starts, so the clock shows without waiting for
		// weather.
		appWidgetManager.updateAppWidget(id, views);
		if (fetch) {
			fetchWeather(id);
		}
	}

	private void fetchWeather(final int id) {
		// The interval counts from the start of the fetch, not from its result.
		minutesSinceFetch.put(id, 0);
		// One flag for all widgets; while it stays 1, every weather widget fetches on each tick.
		weatherStatus = 1;
		// The task calls back on its worker thread; the drawing is done on the main thread.
		MainActivity.startWeatherFetch(prefs.getString("weatherCode" + id, null), tempUnit,
				prefs.getLong("checkedsunsetrise" + id, 0), new ResultCallback() {
					@Override
					public void onResult(final String[] results) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Drops the result when no views are kept for the widget.
								// select(id) is needed because another widget may have been
								// selected since the fetch began.
								if (widgetViews.containsKey(id)) {
									select(id);
									new WeatherDataCallback(CountdownService.this).onResult(results);
								}
							}
						});
					}
				});
	}

	/** Battery temperature from tenths of a degree Celsius, e.g. 253 gives "25.3°C" or "77.5°F". */
	static String batteryTemperature(int tenths, boolean fahrenheit) {
		// For 253, the Fahrenheit path gives 253 * 9 = 2277, then 2277 / 50.0 = 45.54, plus 32 =
		// 77.54, shown as "77.5°F". Locale.US keeps a dot as the decimal mark.
		return fahrenheit ? String.format(Locale.US, "%.1f°F", tenths * 9 / 50.0 + 32)
				: String.format(Locale.US, "%.1f°C", tenths / 10.0);
	}

	private void show(int viewId, boolean visible) {
		// GONE rather than INVISIBLE, so hidden views free their space in the layout.
		views.setViewVisibility(viewId, visible ? View.VISIBLE : View.GONE);
	}

	private void drawFace(int id, boolean weather) {
		// One Calendar supplies every field, so hours, date, week and moon all come from the same
		// instant.
		Calendar now = Calendar.getInstance();
		Date date = now.getTime();
		boolean hours24 = on("checked", id);
		int hourColor = prefs.getInt("colorhr" + id, -12566464);
		views.setTextViewText(R.id.hours, new SimpleDateFormat(hours24 ? "HH" : "hh").format(date));
		views.setTextColor(R.id.hours, hourColor);
		views.setTextViewText(R.id.minutes, new SimpleDateFormat("mm").format(date));
		views.setTextColor(R.id.minutes, on("checkedsamecolor", id) ? hourColor : prefs.getInt("colormin" + id, -12566464));

		String dateText = new SimpleDateFormat("EEE, d MMM").format(date);
		if (on("checkweekno", id)) {
			// Week numbering follows the default locale's Calendar rules, giving e.g. "Mon, 5 Jan
			// W2".
			dateText += "  W" + now.get(Calendar.WEEK_OF_YEAR);
		}
		views.setTextViewText(R.id.date, dateText);
		views.setTextColor(R.id.date, textColor);

		int level = prefs.getInt(KEY_BATTERY_LEVEL, 0);
		show(R.id.battery, on("checkedsys", id));
		views.setTextViewText(R.id.battery, level + "%  "
				+ batteryTemperature(prefs.getInt("BATWIDG_TEMP", 0), on("checkedbattempf", id)));
		views.setTextColor(R.id.battery, textColor);
		show(R.id.hours_battery, on("checkedbathrstab", id));
		views.setTextViewText(R.id.hours_battery, level + "%");
		views.setTextColor(R.id.hours_battery, hourColor);

		show(R.id.nextalarm, on("checkednextalarm", id));
		// getNextAlarmClock returns null when no alarm clock is set, which gives the "No alarm
		// set" text.
		AlarmManager.AlarmClockInfo alarm = ((AlarmManager) getSystemService(ALARM_SERVICE)).getNextAlarmClock();
		views.setTextViewText(R.id.nextalarm, alarm == null ? "No alarm set" : "Alarm "
				+ new SimpleDateFormat(hours24 ? "EEE HH:mm" : "EEE h:mm a").format(new Date(alarm.getTriggerTime())));
		views.setTextColor(R.id.nextalarm, textColor);

		show(R.id.moon, on("checkedmoonphase", id));
		views.setImageViewResource(R.id.moon, MoonPhaseCalculator.moonAgeDays(now.get(Calendar.YEAR),
				now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)) + 1 + 2130837691);

		// Weather shows either beside the clock or in the bottom block, never both. The bottom
		// detail views follow only the detail flag, because the block itself hides them when
		// weather is off.
		boolean bottom = weatherEnabled == 1;
		boolean detail = !on("checkednoweatherdetail", id);
		show(R.id.weather_image, weather && !bottom);
		show(R.id.weather_text, weather && !bottom && detail);
		show(R.id.weather_bottom_block, weather && bottom);
		show(R.id.weather_temp_now_bottom, detail);
		show(R.id.weather_loc_bottom, detail);
		show(R.id.weather_text_bottom, detail);
		show(R.id.weather_hl_bottom, detail);
	}

	private void drawSkinAndTaps(int id) {
		// The skin file path is one setting for all widgets; each widget can still opt out through
		// "checkednoskin".
		String skin = prefs.getString("skinchoice", null);
		Bitmap bitmap = null;
		if (skin != null && !on("checkednoskin", id)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the image size, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(skin, options);
			// Halved until at most 640 px wide, to keep the widget's views small.
			options.inSampleSize = 1;
			// A 2000 px wide file gives sample sizes 1, 2 and then 4, stopping at 500 px. A file
			// that cannot be decoded leaves outWidth at -1, so the loop never runs and the null
			// bitmap falls back to the card.
			while (options.outWidth / options.inSampleSize > 640) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(skin, options);
		}
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.skin, bitmap);
			// Transparency is per widget, defaulting to 255.
			views.setInt(R.id.skin, "setImageAlpha", prefs.getInt("seekprogressbar" + id, 255));
		} else {
			views.setImageViewResource(R.id.skin, R.drawable.widget_card);
			views.setInt(R.id.skin, "setImageAlpha", 255);
		}

		// Each widget takes eight request codes, id*8 to id*8+7 (widget 9 uses 72 to 79). This
		// keeps PendingIntents distinct across widgets, so FLAG_UPDATE_CURRENT cannot overwrite
		// another widget's extras. A launcher slot without a stored package and class gets no tap.
		tap(R.id.hours, id * 8, launcherIntent(prefs.getString("launcherPackage1", null), prefs.getString("launcherClass1", null)));
		tap(R.id.minutes, id * 8 + 1, launcherIntent(prefs.getString("launcherPackage2", null), prefs.getString("launcherClass2", null)));
		tap(R.id.date, id * 8 + 2, configurationIntent(id));
		tap(R.id.battery, id * 8 + 3, new Intent(this, DialogSysinfo.class));
		tap(R.id.moon, id * 8 + 4, new Intent(this, Moontoday.class));
		// All three weather views open the same forecast screen, using the alternate screen when
		// the widget's flag is set.
		Intent forecast = new Intent(this, on("checkedforecastalter", id) ? ForecastActivityAlter.class : ForecastActivity.class)
				.putExtra("weatherCode", prefs.getString("weatherCode" + id, "WEATHER_CODE_EMPTY"))
				.putExtra("wsymbol", tempUnit)
				.putExtra("appWidgetId", id)
				.putExtra("checkedsunsetrise", prefs.getLong("checkedsunsetrise" + id, 0))
				.putExtra("sunsetriseshow", prefs.getLong("sunsetriseshow" + id, 0));
		tap(R.id.weather_image, id * 8 + 5, forecast);
		tap(R.id.weather_text, id * 8 + 6, forecast);
		tap(R.id.weather_bottom_block, id * 8 + 7, forecast);
	}

	private void tap(int viewId, int requestCode, Intent intent) {
		// A null intent leaves the view without a click action; the views are fresh on every call,
		// so no older action remains.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(this, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	private static Intent launcherIntent(String packageName, String className) {
		if (packageName == null || className == null) {
			return null;
		}
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(packageName, className);
	}

	/** CountdownConfiguration with this widget's values as the extras it reads. */
	private Intent configurationIntent(int id) {
		// Boolean flags are sent as the stored longs; "checkedforecastalter" goes out as
		// "forecastalter", and the int colours are widened to long extras.
		Intent intent = new Intent(this, CountdownConfiguration.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		String[] flags = { "checked", "checkedsys", "checkedbattempf", "checkednextalarm", "checkedmoonphase",
				"checkedweatherenabled", "checkedweathertempf", "checkednoweatherdetail", "checkedweatherbottom",
				"checkednoskin", "checkedsamecolor", "checkedsunsetrise", "checkedbathrstab", "checkweekno", "sunsetriseshow" };
		for (String flag : flags) {
			intent.putExtra(flag, prefs.getLong(flag + id, 0));
		}
		return intent.putExtra("forecastalter", prefs.getLong("checkedforecastalter" + id, 0))
				.putExtra("colwheelhr", (long) prefs.getInt("colorhr" + id, -12566464))
				.putExtra("colwheelmin", (long) prefs.getInt("colormin" + id, -12566464))
				.putExtra("colorother", (long) prefs.getInt("colorother" + id, -1))
				.putExtra("seekprogressbar", prefs.getInt("seekprogressbar" + id, 255))
				.putExtra("weatherUpdatedtimer", prefs.getInt("weatherUpdatedtimer" + id, 15))
				.putExtra("weatherCode", prefs.getString("weatherCode" + id, null))
				.putExtra("weatherName", prefs.getString("weatherName" + id, null));
	}
}
