/*
 * Click listener on the forecast screen that opens the Moontoday activity, with that screen as the
 * launching context.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoonTodayClickListener implements View.OnClickListener 
	{
		final ForecastActivity activity;

		MoonTodayClickListener(ForecastActivity forecastActivity) {
			this.activity=forecastActivity;
		}
		@Override
		public final void onClick(View v) {
			Intent intent = new Intent(activity,Moontoday.class);
				activity.startActivity(intent);
			}

	}
