/*
 * Weather location search screen. onCreate loads a banner ad, shows the current location name and
 * code from the extras or placeholder text, and wires a close button. Search taps go to a
 * SearchClickListener and a ProcessingDoneHandler, both given this activity during construction.
 * showLocationPicker turns the shared static locationItems list into a pick dialog, empties the
 * list, and hides the keyboard; the picked entry goes to LocationSelectListener with the shown
 * strings.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class FindWeatherLocation extends Activity {

	/**
	 * Static, so every instance shares it and it outlives any one activity; showLocationPicker
	 * empties it each time.
	 */
	static ArrayList locationItems = new ArrayList();

	EditText locationInput;
	Button searchButton;
	TextView locationNameView, locationCodeView;

	ProgressDialog progressDialog;

	String pendingText;
	TextView titleView;

	Context context = this;

	int widgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherlocate);

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		adView.loadAd(adRequest.build());

		Bundle extras = getIntent().getExtras();
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		titleView = (TextView) findViewById(R.id.TextView01);

		searchButton = (Button) findViewById(R.id.Button01);
		searchButton.setOnClickListener(searchClickListener);
		locationInput = (EditText) findViewById(R.id.EditText01);
		locationNameView = (TextView) findViewById(R.id.TextViewLocation);
		locationCodeView = (TextView) findViewById(R.id.TextViewCode);

		// A missing name or code makes toString() throw, and the catch then puts placeholders in
		// both views, even if the code was already set.
		try {
			String wname = extras.getString("weatherName");
			String wcode = extras.getString("weatherCode");
			locationCodeView.setText(wcode.toString());
			locationNameView.setText(wname.toString());

		} catch (NullPointerException e) {
			locationCodeView.setText("Location Code");
			locationNameView.setText("Location Name");
			e.printStackTrace();
		}

		Button closeButton = (Button)findViewById(R.id.wlclose);
		closeButton.setOnClickListener(new FinishClickListener(this));

	}

	/**
	 * Field initializers run during construction, before onCreate, so the listener exists when the
	 * button is wired up.
	 */
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	Handler handler = new ProcessingDoneHandler(this);

	public final void showLocationPicker() {
		// A snapshot is taken before clearing, so the dialog keeps its items after the shared list
		// is emptied; each element must be a String or the cast throws.
		Object[] returnedObjects = locationItems.toArray();
		String[] returnedStrings = new String[returnedObjects.length];
		for (int i = 0; i < returnedObjects.length; i++) {
			// Removes only the first "wc:", wherever it occurs, e.g. "wc:x wc:y" becomes "x wc:y".
			returnedStrings[i] = ((String) returnedObjects[i])
			.replaceFirst("wc:", "");

		}
		locationItems.clear();

		AlertDialog.Builder locationAlertBuilder = new AlertDialog.Builder(
				this);
		locationAlertBuilder.setTitle("Pick an item");
		// The listener gets the same stripped array the dialog shows, so a picked index matches
		// the text on screen.
		locationAlertBuilder.setItems(returnedStrings,
				new LocationSelectListener(this, returnedStrings));

		AlertDialog alert = locationAlertBuilder.create();
		alert.show();
		// Hides the keyboard through the title view's window token, which belongs to this
		// activity's window, not the dialog's.
		InputMethodManager shy = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		shy.hideSoftInputFromWindow(titleView.getWindowToken(), 0);

	}
}
