// Stand-in for the sunrise/sunset library's location: latitude, longitude and time zone,
// handed on to com.luckycatlabs:SunriseSunsetCalculator.
package a.a.a.a;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.TimeZone;

public final class b {
	public final TimeZone timeZone;
	public final SunriseSunsetCalculator calculator;

	public b(double latitude, double longitude, TimeZone timeZone) {
		this.timeZone = timeZone;
		this.calculator = new SunriseSunsetCalculator(new Location(latitude, longitude), timeZone);
	}
}
