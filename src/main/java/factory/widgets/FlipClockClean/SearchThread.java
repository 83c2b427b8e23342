/*
 * Background thread that searches locations for the listener's pendingText and stores the list in
 * FindWeatherLocation.locationItems. It then messages the activity's handler and dismisses the
 * dialog.
 */
package factory.widgets.FlipClockClean;

final class SearchThread extends Thread
{
	final SearchClickListener listener;
	SearchThread(SearchClickListener searchClickListener) {
		this.listener=searchClickListener;
	}
	@Override
	public final void run() {
			try {
				FindWeatherLocation.locationItems = WeatherLocator.searchLocations(listener.location.pendingText);
				sleep(1000);               
			} catch (Exception e) {}
			listener.location.handler.sendEmptyMessage(0);  
			listener.location.progressDialog.dismiss();  
		}               
	}
