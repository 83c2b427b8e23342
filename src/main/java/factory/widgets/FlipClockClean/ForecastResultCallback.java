/*
 * Receives the weather fetch result for the forecast screen. It saves the array joined with '='
 * under the shared preference key 'weatherValues', then resets and updates the countdown service.
 * Last, it signals the activity's handler so the screen redraws.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.content.SharedPreferences;

final class ForecastResultCallback extends ResultCallback
{

	ForecastResultCallback(ForecastActivity activity) {
		this.activity=activity;
	}
	final ForecastActivity activity;

	@Override
	public final void onResult(String[] result) {
		
		if (result != null && result.length != 0) {
			//convert array to string and save in pref for later use

			String resultString = ForecastActivity.joinWithSeparator(result, "=");
			SharedPreferences klkprefs = activity.context.getSharedPreferences("prefs",Context.MODE_PRIVATE);			
			SharedPreferences.Editor spe= klkprefs.edit();
			spe.putString("weatherValues", resultString);
			// Apply the edits!
			spe.commit();
			CountdownService.setCounter(0);
			CountdownService.update();
		}
		
		// A null result, one shorter than two entries, or an empty sky code at index 1 sets the
		// activity's sky code to 44.
		if(result == null||result.length < 2||result[1] == null||result[1].equals("")){ 
			activity.skyCode = "44"; 
			}
			
			for (int i = 0; result != null && i < result.length; i++){
			System.out.println("Position " + i + " " + result[i]);

			} 
		// This is sent even when the result is null or empty, so the done handler runs after every
		// delivered fetch.
		activity.handler.sendEmptyMessage(0);
	}
}
