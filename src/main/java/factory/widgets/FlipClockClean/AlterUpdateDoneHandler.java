/*
 * Handler run when a weather fetch ends for the alternate forecast screen. It closes the progress
 * dialog, redraws the weather, sends a widget 'update' intent for the activity's widget id, and
 * shows a toast.
 */
package factory.widgets.FlipClockClean;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AlterUpdateDoneHandler extends Handler
{
	final ForecastActivityAlter activity;

    AlterUpdateDoneHandler(ForecastActivityAlter forecastActivity) {
		this.activity=forecastActivity;
	}

		@Override
        public final void handleMessage(Message msg)
        {
			activity.progressDialog.dismiss();
			activity.showWeather();
			PendingIntent pi = CountdownWidget.createUpdateIntent(activity.getBaseContext(), "update", activity.appWidgetId);
            try {
				pi.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
            Toast.makeText(activity.getApplicationContext(), "weather updated", Toast.LENGTH_LONG).show();
			
        }
    };
