/*
 * Refresh click on the forecast screen. It shows a progress dialog stored on the activity, then
 * starts a weather fetch with the activity's static code, symbol and sunrise setting and its
 * result callback.
 */
package factory.widgets.FlipClockClean;

import android.app.ProgressDialog;
import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final ForecastActivity activity;

	RefreshClickListener(ForecastActivity forecastActivity) {
		this.activity=forecastActivity;
	}
	@Override
	public final void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "Working..", "Getting new weather data...", true,false);
		// The dialog is created non-cancellable and then switched to cancellable, so back can
		// close it.
		activity.progressDialog.setCancelable(true);
		MainActivity.startWeatherFetch(ForecastActivity.weatherCode, ForecastActivity.weatherSymbol,ForecastActivity.sunsetRiseChecked,activity.resultCallback);
		
	}

}
