package factory.widgets.FlipClockClean;

import android.util.Log;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class MoonTimeCalculator {
	/**
	 * Formatters and results are shared statics. SimpleDateFormat is not thread-safe, so calls
	 * need to stay on one thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d");
	private static String sunriseText;
	private static String sunsetText;
	private static String timeUntilRise;
	private static String timeUntilSet;
	private static SimpleDateFormat timeFormat12h = new SimpleDateFormat("h:mm a");
	private static SimpleDateFormat timeFormat24h = new SimpleDateFormat("H:mm");

	// Maps a code to its counterpart; codes without one are returned unchanged.
	public static int mapMoonIconForward(int id) {
		switch (id) {
			case 28:
				return 27;
			case 30:
				return 29;
			case 32:
				return 31;
			case 34:
				return 33;
			case 36:
				return 31;
			case 37:
				return 47;
			case 38:
				return 47;
			case 39:
				return 45;
			case 41:
				return 46;
			default:
				return id;
		}
	}
	// Reverse of mapMoonIconForward; codes without a counterpart are returned unchanged.
	public static int mapMoonIconBackward(int id) {
		switch (id) {
			case 27:
				return 28;
			case 29:
				return 30;
			case 31:
				return 32;
			case 33:
				return 34;
			case 45:
				return 39;
			case 46:
				return 41;
			case 47:
				return 37;
			default:
				return id;
		}
	}
	// Returns 1 while the current time lies between rise and set, otherwise 0, and -1 for a day
	// without a rise or a set (polar day or night).
	static int computeRiseSetTimes(double latitude, double longitude,
			String timeZone) {
		// An offset without a minus gets a plus: "5" becomes "GMT+5" and "-3" becomes "GMT-3".
		// Null or empty input means GMT.
		if ((timeZone != null) && (timeZone.length() != 0)) {
			if (timeZone.indexOf("-") == -1) {
				timeZone = "GMT+" + timeZone;
			} else {
				timeZone = "GMT" + timeZone;
			}
		} else {
			timeZone = "GMT";
		}
		// TimeZone.getTimeZone falls back to GMT for an id it cannot parse.
		TimeZone tz = TimeZone.getTimeZone(timeZone);
		SunriseSunsetCalculator sc = new SunriseSunsetCalculator(new Location(
				latitude, longitude), tz);
		// The day starts as today in the location's time zone.
		Calendar day = Calendar.getInstance(tz);
		Date officialSunriseDate = toDate(sc.getOfficialSunriseCalendarForDate(day));
		if (officialSunriseDate == null)
			Log.e("d2d", "rise date was null");
		Date officialSunsetDate = toDate(sc.getOfficialSunsetCalendarForDate(day));
		if (officialSunsetDate == null)
			Log.e("d2d", "set date was null");
		if (officialSunriseDate == null || officialSunsetDate == null)
			return noRiseOrSet();
		Date now = new Date();
		boolean isDay = false;
		Date timeUntilSetDate;
		Date dayDuration;
		// Strictly between the two stored times counts as day; a time equal to either one counts
		// as night.
		if ((now.getTime() > officialSunriseDate.getTime())
				&& (now.getTime() < officialSunsetDate.getTime())) {
			isDay = true;
			long intervalToday = officialSunsetDate.getTime()
					- officialSunriseDate.getTime();
			long intervalNow = officialSunsetDate.getTime() - now.getTime();
			// Splits milliseconds into hours and leftover minutes; for example, 9,000,000 ms gives
			// 2 h 30 min.
			int hours = (int) (intervalNow / 3600000L);
			int minutes = (int) (intervalNow / 60000L - hours * 60);
			Calendar c = Calendar.getInstance();
			// Only the time-of-day fields carry the interval.
			c.set(Calendar.HOUR_OF_DAY, hours);
			c.set(Calendar.MINUTE, minutes);
			timeUntilSetDate = c.getTime();
			Date yesterdayDuration = new Date(intervalToday);
			hours = (int) (yesterdayDuration.getTime() / 3600000L);
			minutes = (int) (yesterdayDuration.getTime() / 60000L - hours * 60);
			Calendar dayDurationCal = Calendar.getInstance();
			dayDurationCal.set(Calendar.HOUR_OF_DAY, hours);
			dayDurationCal.set(Calendar.MINUTE, minutes);
			dayDuration = dayDurationCal.getTime();
		} else {
			isDay = false;
			day.add(Calendar.DAY_OF_YEAR, 1);
			Date tomorrowSunriseDate = toDate(sc.getOfficialSunriseCalendarForDate(day));
			if (tomorrowSunriseDate == null)
				return noRiseOrSet();
			// At night the length runs from the stored set time to the next rise time.
			long intervalTomorrow = tomorrowSunriseDate.getTime()
					- officialSunsetDate.getTime();
			// Before today's rise the next rise is today's, after the set it is tomorrow's.
			long intervalNow = (now.before(officialSunriseDate) ? officialSunriseDate
					: tomorrowSunriseDate).getTime() - now.getTime();
			int hours = (int) (intervalNow / 3600000L);
			int minutes = (int) (intervalNow / 60000L - hours * 60);
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, hours);
			c.set(Calendar.MINUTE, minutes);
			timeUntilSetDate = c.getTime();
			Date tomorrowDuration = new Date(intervalTomorrow);
			hours = (int) (tomorrowDuration.getTime() / 3600000L);
			minutes = (int) (tomorrowDuration.getTime() / 60000L - hours * 60);
			Calendar dayDurationCal = Calendar.getInstance();
			dayDurationCal.set(Calendar.HOUR_OF_DAY, hours);
			dayDurationCal.set(Calendar.MINUTE, minutes);
			dayDuration = dayDurationCal.getTime();
		}
		// Rise and set use 12-hour text; the intervals use 24-hour text so hours above 12 read
		// correctly.
		sunriseText = timeFormat12h.format(officialSunriseDate);
		sunsetText = timeFormat12h.format(officialSunsetDate);
		timeUntilRise = timeFormat24h.format(dayDuration);
		timeUntilSet = timeFormat24h.format(timeUntilSetDate);
		return isDay ? 1 : 0;
	}

	// The library gives no calendar for a day without that event.
	private static Date toDate(Calendar calendar) {
		return calendar == null ? null : calendar.getTime();
	}

	// The texts show "-" and the result is -1, which callers take as neither day nor night.
	private static int noRiseOrSet() {
		sunriseText = sunsetText = timeUntilRise = timeUntilSet = "-";
		return -1;
	}

	/**
	 * Returns rise, set, then the two intervals. The values are static fields, so each call
	 * overwrites the previous result.
	 */
	public static String[] getRiseSetTimes(double lat, double lng, String timeZone) {
		computeRiseSetTimes(lat, lng, timeZone);
		return new String[] { sunriseText, sunsetText, timeUntilRise, timeUntilSet };
	}
}
