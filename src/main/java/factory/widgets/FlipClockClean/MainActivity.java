/*
 * Starts a WeatherFetchTask for a location id, unit and widget, passing resultCallback through to
 * it.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;

public class MainActivity extends Activity {
	public static void startWeatherFetch(String woeid, String unit,
			long widget, ResultCallback resultCallback ) {
		new WeatherFetchTask(woeid, unit, widget, resultCallback).execute();

		
	}

	

}
