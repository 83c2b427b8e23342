/*
 * Handler run on the UI thread after a location search ends. It shows a 'Processing Done' toast
 * and then asks the location activity to show its picker.
 */
package factory.widgets.FlipClockClean;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProcessingDoneHandler extends Handler
{
	final FindWeatherLocation location;

    ProcessingDoneHandler(FindWeatherLocation findWeatherLocation) {
		this.location=findWeatherLocation;
	}

		@Override
        public final void handleMessage(Message msg)
        {
			Toast.makeText(location.getApplicationContext(), "Processing Done", Toast.LENGTH_LONG).show();
			location.showLocationPicker();
			
        }
    };
