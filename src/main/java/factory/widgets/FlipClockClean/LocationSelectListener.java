/*
 * Handles a choice in the location picker dialog. Each entry has the form 'name=code'. The chosen
 * entry fills the activity's name and code views, and its display name and code are saved to
 * shared preferences under keys tied to the widget id.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class LocationSelectListener implements DialogInterface.OnClickListener {
	
	LocationSelectListener(FindWeatherLocation findWeatherLocation, String[] items) {
		this.location=findWeatherLocation;
		this.entries=items;
	}
	final FindWeatherLocation location;
	private final String[] entries;

	@Override
	public final void onClick(DialogInterface dialog, int item) {
			  
		String str = entries[item];
		// Each entry must contain '=', because token[1] is read below.
		String[] token = str.split("=");
		String myCode = null,myName=null,myDName=null;
		
		Toast.makeText(location.getApplicationContext(), "You selected\n"+token[0], Toast.LENGTH_LONG).show();
		 location.locationNameView.setText(token[0]);
		 location.locationCodeView.setText(token[1]);
		 myName=token[0];
		 myCode=token[1];
		 
		 // The display name keeps only the text before the first comma. For example, 'Springfield,
		 // US' gives 'Springfield'. With no comma, or a comma at index 0, the whole name is kept.
		 int firstComma = myName.indexOf(",");
		 if (firstComma > 0) {		 
		 //city
        int start = 0;
        int stop =firstComma;
    	myDName = myName.substring(start,stop).trim();
    	//country
    	start=firstComma +1;
    	String country = myName.substring(start).trim();
		 } else {
			 myDName = myName;
		 }
		 //use Shared Prefs to store weather location choice
		 SharedPreferences klkprefs = location.context.getSharedPreferences("prefs",Activity.MODE_PRIVATE);
			SharedPreferences.Editor spe= klkprefs.edit();					
			// The widget id is appended to each key, so every widget keeps its own location.
			spe.putString("weatherCode"+location.widgetId, myCode);
			spe.putString("weatherName"+location.widgetId, myDName);
			spe.commit();

	}
 
}
