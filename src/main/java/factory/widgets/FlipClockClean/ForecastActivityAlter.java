/*
 * Shows the current weather and a four-day forecast for one widget. onCreate binds every view,
 * reads the widget id, weather code and sunrise/sunset flags from the launching intent, and wires
 * the moon and refresh buttons. It then calls showWeather only when a usable code came in.
 * showWeather reads one '='-separated string from the "prefs" shared preferences and fills the
 * text and icon views from fixed field positions. It swaps day and night icons and wording through
 * MoonTimeCalculator, then runs the icon animations. Location, time zone, the intent's code and
 * both flags live in static fields, so every instance of the activity shares them.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class ForecastActivityAlter extends Activity {
	ProgressDialog progressDialog;
	int appWidgetId;
	String pendingText;
	private TextView highDay1;
	private TextView lowDay1;
	private TextView titleDay1;
	private TextView highDay2;
	private TextView lowDay2;
	private TextView titleDay2;
	private TextView textDay1;
	private TextView textDay2;
	private TextView textDay3;
	private TextView textDay4;
	private TextView highDay3;
	private TextView lowDay3;
	private TextView titleDay3;
	private TextView highDay4;
	private TextView lowDay4;
	private TextView titleDay4;
	private TextView sunriseSetText;
	private TextView dayLengthText;
	private ImageView iconDay1;
	private ImageView iconDay2;
	private ImageView iconDay3;
	private ImageView iconDay4;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private ProgressBar progressBar5;
	private String[] weatherParts;
	/**
	 * Copied from the launching intent and read only in onCreate to decide whether showWeather
	 * runs. Inside showWeather, a local of the same name taken from field 1 of the stored record
	 * hides it.
	 */
	static String weatherCode;
	static String weatherSymbol;
	
	private TextView currentText;
	private TextView currentText2;
	private ImageView currentIcon;
	Context context = this;
	/**
	 * When 1, showWeather swaps the current icon and wording between day and night forms. Any
	 * other value, including the 0 a missing extra gives, skips that step.
	 */
	static long sunsetRiseChecked;
	String skyCode;
	/**
	 * 0 hides the sunrise and day-length views, 1 shows them, and any other value leaves the
	 * layout's own visibility.
	 */
	private static long sunsetRiseShow;

	/**
	 * Set from fields 37, 38 and 39 on each showWeather, and latitude and longitude must parse as
	 * doubles. Being static, they keep the last record read by any instance.
	 */
	private static String latitude;
	private static String longitude;
	private static String timeZone;
	/**
	 * Index is the weather code, so valid codes are 0..47. An empty code falls back to 44. Any
	 * other code outside this range throws ArrayIndexOutOfBoundsException, which showWeather
	 * catches with a toast, leaving the later views unfilled.
	 */
	final int[] skyIconResources = {
	    R.drawable.skycode0, R.drawable.skycode1, R.drawable.skycode2, R.drawable.skycode3,
	    R.drawable.skycode4, R.drawable.skycode5, R.drawable.skycode6, R.drawable.skycode7,
	    R.drawable.skycode8, R.drawable.skycode9, R.drawable.skycode10, R.drawable.skycode11,
	    R.drawable.skycode12, R.drawable.skycode13, R.drawable.skycode14, R.drawable.skycode15,
	    R.drawable.skycode16, R.drawable.skycode17, R.drawable.skycode18, R.drawable.skycode19,
	    R.drawable.skycode20, R.drawable.skycode21, R.drawable.skycode22, R.drawable.skycode23,
	    R.drawable.skycode24, R.drawable.skycode25, R.drawable.skycode26, R.drawable.skycode27,
	    R.drawable.skycode28, R.drawable.skycode29, R.drawable.skycode30, R.drawable.skycode31,
	    R.drawable.skycode32, R.drawable.skycode33, R.drawable.skycode34, R.drawable.skycode35,
	    R.drawable.skycode36, R.drawable.skycode37, R.drawable.skycode38, R.drawable.skycode39,
	    R.drawable.skycode40, R.drawable.skycode41, R.drawable.skycode42, R.drawable.skycode43,
	    R.drawable.skycode44, R.drawable.skycode45, R.drawable.skycode46, R.drawable.skycode47
	};
	
	/**
	 * Both are built with this activity while the object is constructed, so they exist before
	 * onCreate binds any view.
	 */
	ResultCallback resultCallback = new AlterForecastResultCallback(this);
	Handler handler = new AlterUpdateDoneHandler(this);

	

	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.demomain);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		// The ad view is hidden right after the request starts and is handed, with this activity,
		// to AlterAdLoadedListener.
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new AlterAdLoadedListener(this, mAdView));
		sunriseSetText = (TextView) findViewById(R.id.sunriseset);
		dayLengthText = (TextView) findViewById(R.id.daylengthleft);
		currentText = (TextView) findViewById(R.id.text_current);
		currentText2 = (TextView) findViewById(R.id.text2_current);
		currentIcon = (ImageView) findViewById(R.id.weather_current);
		progressBar1 = (ProgressBar) findViewById(R.id.progress);
		progressBar2 = (ProgressBar) findViewById(R.id.progress1);
		progressBar3 = (ProgressBar) findViewById(R.id.progress2);
		progressBar4 = (ProgressBar) findViewById(R.id.progress3);
		progressBar5 = (ProgressBar) findViewById(R.id.progress4);

		iconDay1 = (ImageView) findViewById(R.id.weather_day1);
		titleDay1 = (TextView) findViewById(R.id.title_day1);
		textDay1 = (TextView) findViewById(R.id.text_day1);
		highDay1 = (TextView) findViewById(R.id.high_day1);
		lowDay1 = (TextView) findViewById(R.id.low_day1);

		titleDay2 = (TextView) findViewById(R.id.title_day2);
		highDay2 = (TextView) findViewById(R.id.high_day2);
		lowDay2 = (TextView) findViewById(R.id.low_day2);
		iconDay2 = (ImageView) findViewById(R.id.weather_day2);
		textDay2 = (TextView) findViewById(R.id.text_day2);

		titleDay3 = (TextView) findViewById(R.id.title_day3);
		highDay3 = (TextView) findViewById(R.id.high_day3);
		lowDay3 = (TextView) findViewById(R.id.low_day3);
		iconDay3 = (ImageView) findViewById(R.id.weather_day3);
		textDay3 = (TextView) findViewById(R.id.text_day3);

		titleDay4 = (TextView) findViewById(R.id.title_day4);
		highDay4 = (TextView) findViewById(R.id.high_day4);
		lowDay4 = (TextView) findViewById(R.id.low_day4);
		iconDay4 = (ImageView) findViewById(R.id.weather_day4);
		textDay4 = (TextView) findViewById(R.id.text_day4);

		// getExtras must return a Bundle here. Absent keys yield null for the strings and 0 for
		// the numbers, so a missing sunsetriseshow hides the sun views.
		Bundle b = getIntent().getExtras();
		weatherCode = b.getString("weatherCode");
		weatherSymbol = b.getString("wsymbol");
		appWidgetId = b.getInt("appWidgetId");
		sunsetRiseChecked = b.getLong("checkedsunsetrise");
		sunsetRiseShow = b.getLong("sunsetriseshow");
		if (sunsetRiseShow == 0) {
			sunriseSetText.setVisibility(TextView.GONE);
			dayLengthText.setVisibility(TextView.GONE);
		} else if (sunsetRiseShow == 1) {
			sunriseSetText.setVisibility(TextView.VISIBLE);
			dayLengthText.setVisibility(TextView.VISIBLE);
		}

		Button moonButton = (Button) findViewById(R.id.launchmoon);
		moonButton
				.setOnClickListener(new AlterMoonTodayClickListener(this));
		Button refreshButton = (Button) findViewById(R.id.refreshforecast);
		refreshButton
				.setOnClickListener(new AlterRefreshClickListener(this));

		// A null code or the literal WEATHER_CODE_EMPTY means no data. The views then keep their
		// layout state, spinners included, and only a toast appears.
		if (weatherCode != null && !weatherCode.equals("WEATHER_CODE_EMPTY")) {
			showWeather();
		} else {
			Toast.makeText(getApplicationContext(), "no weather code found",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns null if either argument is null and an empty string for an empty array. Otherwise it
	 * puts sep between the tokens, e.g. {"20","32","Sunny"} with "=" gives "20=32=Sunny".
	 */
	public static String joinWithSeparator(String[] sTokens, String sep) {
		String retString = null;
		if (sTokens == null || sep == null)
			return retString;
		StringBuilder sb = new StringBuilder();
		if (sTokens.length > 0) {
			sb.append(sTokens[0]);
			for (int i = 1; i < sTokens.length; i++) {
				sb.append(sep).append(sTokens[i]);

			}
		}
		return sb.toString();
	}

	/**
	 * Parses a fixed-position, '='-separated record that needs at least 40 fields (0..39). A
	 * shorter record, or a field that is not a number where one is read, stops there with a toast:
	 * earlier views stay updated, later ones stay untouched, and the animations below still run.
	 */
	final void showWeather() {
		SharedPreferences prefs = context.getSharedPreferences("prefs",
				Context.MODE_PRIVATE);

		// The default has no '=', so it splits into one element. weatherParts[1] then throws and
		// only the "no weather data found" toast is displayed.
		String weatherValues = prefs
				.getString("weatherValues", "WEATHER_STRING_EMPTY");
		try {
			// String.split drops trailing empty strings, so a record ending in empty fields, such
			// as "a=b==", yields only two parts and fails the index reads below.
			weatherParts = weatherValues.split("=");
		} catch (Exception e) {
			e.printStackTrace();

		}
		System.out.println("Diplaying weather...");
		try {
			// Fields 0 to 6 hold the current conditions, and fields 11, 18, 25, 32, 35 and 36 are
			// never read.
			final String temperature = weatherParts[0];
			final String weatherCode = weatherParts[1];
			String weatherString = weatherParts[2];
			final String humidity = weatherParts[3];
			final String wind = weatherParts[4];
			final String city = weatherParts[5];
			final String feel = weatherParts[6];
			// Forecast fields repeat with stride 7. For day N, low is 7N, high 7N+1, code 7N+2,
			// text 7N+3 and precipitation 7N+5. For example, day 2 has low 14 and precipitation
			// 19. The day name is 7N+6, from 13 up to 34.
			final String forecast1DayLow = weatherParts[7];
			final String forecast1DayHigh = weatherParts[8];
			String forecast1DayCode = weatherParts[9];
			final String forecast1DayText = weatherParts[10];
			final String forecast1Percip = weatherParts[12];
			final String forecast1DayName = weatherParts[13];
			final String forecast2DayLow = weatherParts[14];
			final String forecast2DayHigh = weatherParts[15];
			String forecast2DayCode = weatherParts[16];
			final String forecast2DayText = weatherParts[17];
			final String forecast2Percip = weatherParts[19];
			final String forecast2DayName = weatherParts[20];
			final String forecast3DayLow = weatherParts[21];
			final String forecast3DayHigh = weatherParts[22];
			String forecast3DayCode = weatherParts[23];
			final String forecast3DayText = weatherParts[24];
			final String forecast3Percip = weatherParts[26];
			final String forecast3DayName = weatherParts[27];
			final String forecast4DayLow = weatherParts[28];
			final String forecast4DayHigh = weatherParts[29];
			String forecast4DayCode = weatherParts[30];
			final String forecast4DayText = weatherParts[31];
			final String forecast4Percip = weatherParts[33];
			final String forecast4DayName = weatherParts[34];
			latitude =weatherParts[37]; 
	    	longitude=weatherParts[38]; 
	    	timeZone=weatherParts[39]; 

			// This runs before any view changes, so a latitude or longitude that is not a number
			// stops here with the spinners still showing and nothing filled in. The result needs
			// at least four entries, used below for the sunrise and day-length text.
			final String[] sunResults = MoonTimeCalculator.getRiseSetTimes(Double.parseDouble(latitude), Double.parseDouble(longitude), timeZone);

			// Spinners are hidden and the result views revealed only once every field, the sun
			// times included, has been read.
			progressBar1.setVisibility(View.GONE);
			progressBar2.setVisibility(View.GONE);
			progressBar3.setVisibility(View.GONE);
			progressBar4.setVisibility(View.GONE);
			progressBar5.setVisibility(View.GONE);

			currentText.setVisibility(View.VISIBLE);
			currentIcon.setVisibility(View.VISIBLE);

			textDay1.setVisibility(View.VISIBLE);
			iconDay1.setVisibility(View.VISIBLE);
			textDay2.setVisibility(View.VISIBLE);
			iconDay2.setVisibility(View.VISIBLE);
			textDay3.setVisibility(View.VISIBLE);
			iconDay3.setVisibility(View.VISIBLE);
			textDay4.setVisibility(View.VISIBLE);
			iconDay4.setVisibility(View.VISIBLE);

			String currentIconString = weatherCode;
			if (weatherCode.equals(null) || weatherCode.equals(""))
				currentIconString = "44";
			String dayDay = "Day";
			// computeRiseSetTimes picks the branch: 0 counts as night and 1 as day. Any other
			// result leaves the code, the text and the "Day" label as received.
			if (sunsetRiseChecked == 1) {
				double lat = Double.parseDouble(latitude);
				double lon = Double.parseDouble(longitude);
				int getdaynight = MoonTimeCalculator.computeRiseSetTimes(lat,
						lon, timeZone);
				if (getdaynight == 0) {
					dayDay = "Night";
					// At night the code goes through mapMoonIconForward and every "Sunny" becomes
					// "Clear" regardless of case, so "Mostly SUNNY" reads "Mostly Clear".
					int newSymbol = MoonTimeCalculator
							.mapMoonIconForward(Integer
									.parseInt(currentIconString));
					currentIconString = Integer.toString(newSymbol);
					
					weatherString = weatherString.replaceAll("(?i)Sunny",
							"Clear");
				}
				
				// The day branch maps the code with mapMoonIconBackward and turns any "Clear" into
				// "Sunny", e.g. "Clear skies" becomes "Sunny skies".
				if (getdaynight == 1) {
					int newSymbol = MoonTimeCalculator
							.mapMoonIconBackward(Integer
									.parseInt(currentIconString));
					currentIconString = Integer.toString(newSymbol);
					weatherString = weatherString.replaceAll("(?i)Clear",
							"Sunny");
					
				}
			}

			// A non-numeric code throws NumberFormatException here, which is caught below too.
			int image = skyIconResources[Integer.parseInt(currentIconString)];
			currentIcon.setImageResource(image);

			// Example: city "Paris", text "Sunny" and temperature "21" give "Paris\nSunny 21°" on
			// two lines.
			currentText.setText(city + "\n" + weatherString + " " + temperature
					+ "°");
			// With feel "19", humidity "60" and wind "12 km/h", this reads "Feels: 19° Humidity:
			// 60%" and then "Wind: 12 km/h".
			currentText2.setText("Feels: " + feel + "° Humidity: " + humidity
					+ "%\nWind: " + wind);

			// Entries 0 and 1 of the sun result become the sunrise and sunset lines.
			sunriseSetText.setText("Sunrise: " + sunResults[0]
					+ "\nSunset: " + sunResults[1]);
			// Entries 2 and 3 follow the label chosen above, e.g. "Night Length: ..." when the
			// night branch ran.
			dayLengthText.setText(dayDay + " Length: " + sunResults[2] + "\nHours Left: " + sunResults[3]);

			// each day's title follows that day's precipitation value
			titleDay1.setText(forecast1DayName);
			// Each day's text puts the precipitation first, e.g. "40" and "Showers" give "40%
			// p\nShowers".
			textDay1.setText(forecast1Percip + "% p\n" + forecast1DayText);
			highDay1.setText(forecast1DayHigh + "° ");
			lowDay1.setText(forecast1DayLow + "°");
			if (forecast1DayCode.equals(null) || forecast1DayCode.equals(""))
				forecast1DayCode = "44";

			// Forecast icons use the stored code directly, and only the current icon gets the
			// day/night mapping.
			image = skyIconResources[Integer.parseInt(forecast1DayCode)];
			iconDay1.setImageResource(image);

			titleDay2.setText(forecast2DayName);
			textDay2.setText(forecast2Percip + "% p\n" + forecast2DayText);
			highDay2.setText(forecast2DayHigh + "° ");
			lowDay2.setText(forecast2DayLow + "°");
			if (forecast2DayCode.equals(null) || forecast2DayCode.equals(""))
				forecast2DayCode = "44";
			image = skyIconResources[Integer.parseInt(forecast2DayCode)];
			iconDay2.setImageResource(image);

			titleDay3.setText(forecast3DayName);
			textDay3.setText(forecast3Percip + "% p\n" + forecast3DayText);
			highDay3.setText(forecast3DayHigh + "° ");
			lowDay3.setText(forecast3DayLow + "°");
			if (forecast3DayCode.equals(null) || forecast3DayCode.equals(""))
				forecast3DayCode = "44";
			image = skyIconResources[Integer.parseInt(forecast3DayCode)];
			iconDay3.setImageResource(image);

			titleDay4.setText(forecast4DayName);
			textDay4.setText(forecast4Percip + "% p\n" + forecast4DayText);
			highDay4.setText(forecast4DayHigh + "° ");
			lowDay4.setText(forecast4DayLow + "°");
			if (forecast4DayCode.equals(null) || forecast4DayCode.equals(""))
				forecast4DayCode = "44";

			image = skyIconResources[Integer.parseInt(forecast4DayCode)];
			iconDay4.setImageResource(image);

		} catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
			Toast.makeText(getApplicationContext(), "no weather data found",
					Toast.LENGTH_SHORT).show();
		}
		Animation pulse = AnimationUtils.loadAnimation(this,
				R.anim.scaleanimation);
		// reset and clearAnimation make the scale animation start from its beginning even if the
		// icon was already animating.
		pulse.reset();
		currentIcon.clearAnimation();
		currentIcon.startAnimation(pulse);
		// Each day icon gets its own Animation instance because the start offset belongs to the
		// instance. The offsets step by 400 ms, so day 1 slides up after 0.4 s and day 4 after 1.6
		// s.
		Animation pulse1 = AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_to_top);
		Animation pulse2 = AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_to_top);
		Animation pulse3 = AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_to_top);
		Animation pulse4 = AnimationUtils.loadAnimation(this,
				R.anim.slide_bottom_to_top);
		pulse1.setStartOffset(400);
		iconDay1.startAnimation(pulse1);
		pulse2.setStartOffset(800);
		iconDay2.startAnimation(pulse2);
		pulse3.setStartOffset(1200);
		iconDay3.startAnimation(pulse3);
		pulse4.setStartOffset(1600);
		iconDay4.startAnimation(pulse4);
	}
}
