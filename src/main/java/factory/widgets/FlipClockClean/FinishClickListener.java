/*
 * Click listener that closes the location-finding activity by calling finish on it.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
    	{
		final FindWeatherLocation location;
		FinishClickListener(FindWeatherLocation findWeatherLocation) {
			this.location=findWeatherLocation;
		}
		@Override
		public final void onClick(View v)
		{
			location.finish();
		}
    	}
