/*
 * Search click on the location screen. It hides the soft keyboard and copies the typed text into
 * pendingText. It then shows a progress dialog and starts a SearchThread, which reads that text
 * off the UI thread.
 */
package factory.widgets.FlipClockClean;

import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

final class SearchClickListener implements View.OnClickListener {

	final FindWeatherLocation location;

	SearchClickListener(FindWeatherLocation findWeatherLocation) {
		this.location=findWeatherLocation;
	}
	@Override
	public final  void onClick(View v) {
		location.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The text is copied here on the UI thread, because the search thread must not read the
		// view itself.
		location.pendingText = location.locationInput.getText().toString();
		location.titleView = (TextView)location.findViewById(R.id.TextView01);
		location.progressDialog = ProgressDialog.show(location, "Searching for weather", "please wait....", true);
		new SearchThread(this).start();

	}

}
