// Stand-in for the sunrise/sunset library's calculator: official sunrise a() and sunset b() for the
// day e(), which starts as today in the location's time zone; handed on to SunriseSunsetCalculator.
package a.a.a;

import a.a.a.a.b;

import java.util.Calendar;
import java.util.Date;

public final class a_2 {
	private final b location;
	private final Calendar day;

	public a_2(b location) {
		this.location = location;
		this.day = Calendar.getInstance(location.timeZone);
	}

	public Date a() {
		return dateOf(location.calculator.getOfficialSunriseCalendarForDate(day));
	}

	public Date b() {
		return dateOf(location.calculator.getOfficialSunsetCalendarForDate(day));
	}

	public Calendar e() {
		return day;
	}

	private static Date dateOf(Calendar calendar) {
		return calendar == null ? null : calendar.getTime();
	}
}
