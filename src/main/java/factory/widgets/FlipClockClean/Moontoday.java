/*
 * Shows today's moon phase: an image chosen from the moon age, plus the age text and illumination
 * percentage from MoonPhaseCalculator, then today's weekday and date. onCreate reads today's year,
 * month and day as integers and converts the month to zero-based for the calculator. It then
 * builds a vertical layout of title, spacer, image and four text lines and adds it to the root
 * layout. The buttons go to listener classes that receive this activity, and a cancelled result
 * from a started activity closes this screen too.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Moontoday extends Activity {

	// Private Members
	private Date today;
	/**
	 * Resource id of the displayed moon image, derived from the phase in onCreate.
	 */
	private int moonImageRes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moontoday);

		// -------------- ADLISTENER -----------------------------------------------------------------

		// Set Contentview
		setContentView(R.layout.moontoday);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder;
		adRequestBuilder = new AdRequest.Builder();
		adView.loadAd(adRequestBuilder.build());
		adView.setVisibility(View.GONE);
		adView.setAdListener(new MoontodayAdListener(this, adView));

		// -------------- END ADLISTENER -----------------------------------------------------------------

		// Sett background
		LinearLayout background = (LinearLayout) findViewById(R.id.parentLayout);
		background.setBackgroundResource(R.drawable.main_bg4);

		// Get root layout
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.myRootLayout);

		// ******* Click Listeners *******
		Button nextButton = (Button) findViewById(R.id.button01);
		nextButton.setOnClickListener(new MoontodayRefreshClickListener(this));

		Button backButton = (Button) findViewById(R.id.button02);
		backButton.setOnClickListener(new MoontodayToCalendarClickListener(this));

		Button nextButton2 = (Button) findViewById(R.id.button04);
		nextButton2.setOnClickListener(new MoontodayToPhaseListClickListener(this));

		Button cancelButton1 = (Button) findViewById(R.id.button05);
		cancelButton1.setOnClickListener(new MoontodayCancelClickListener(this));

		today = new Date();
		// These use the default locale; "M" yields the month as 1 to 12, which is one-based,
		// unlike Calendar.MONTH.
		SimpleDateFormat sdf = new SimpleDateFormat("d");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf3 = new SimpleDateFormat("M");

		int iYear = Integer.parseInt(sdf2.format(today));
		int iMonth = Integer.parseInt(sdf3.format(today));
		int iDay = Integer.parseInt(sdf.format(today));

		// The calculator takes a zero-based month, hence iMonth - 1 (March, parsed as 3, becomes
		// 2); the +1 makes the age one-based for image selection, as on the calendar screen.
		int moonPhase = MoonPhaseCalculator.moonAgeDays(iYear, iMonth - 1, iDay) + 1;

		// -------- Start with main linear vertical layout ---
		LinearLayout layoutVertical = new LinearLayout(this);
		layoutVertical.setOrientation(LinearLayout.VERTICAL);
		layoutVertical.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layoutVertical.setGravity(Gravity.CENTER_HORIZONTAL);

		// Month name, day, weekday and year
		String pattern = "MMMM";
		// android.text.format.DateFormat formats with the device locale, so the month and weekday
		// names follow the system language.
		String month = DateFormat.format(pattern, new Date()).toString();
		String day = sdf.format(today);
		String pattern1 = "EEEE";
		String dayOfWeek = DateFormat.format(pattern1, new Date()).toString();
		String pattern2 = "yyyy";
		String year = DateFormat.format(pattern2, new Date()).toString();

		// -------- First display Moontitle ---
		TextView titleText = new TextView(this);
		titleText.setText("Current Moonphase");
		titleText.setTextColor(Color.WHITE);
		titleText.setBackgroundColor(0xFF390D61);
		titleText.setTextSize(25);
		titleText.setGravity(Gravity.CENTER);

		// ---- Add TextViews -----
		layoutVertical.addView(titleText);

		// ----- Add a spacer text view
		TextView textTempXX = new TextView(this);
		// A single newline at size 25 acts as vertical space between the title and the image.
		textTempXX.setText("\n");
		textTempXX.setTextColor(Color.WHITE);
		textTempXX.setTextSize(25);
		textTempXX.setGravity(Gravity.CENTER);

		// ---- Add the spacer text ----
		layoutVertical.addView(textTempXX);

		// ---- Add Moon Image -----------
		ImageView dayImage = new ImageView(this);
		// Same age-plus-fixed-base scheme as the calendar grid but with a different base, so this
		// screen draws from its own block of consecutive resource ids.
		moonImageRes = moonPhase + 2130837660;
		dayImage.setImageResource(moonImageRes);
		dayImage.setMinimumWidth(30);
		dayImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// ---- Now add it to the layout ------------
		layoutVertical.addView(dayImage);

		// ---- Add Moon Text ---------------------------------
		TextView textTemp1 = new TextView(this);
		// Age and illumination are computed from the same zero-based date as the image, so all
		// three describe the same day.
		textTemp1.setText("Moon age: " + MoonPhaseCalculator.formatAge(iYear, iMonth - 1, iDay));
		textTemp1.setTextColor(Color.WHITE);
		textTemp1.setTextSize(20);
		textTemp1.setGravity(Gravity.CENTER);
		layoutVertical.addView(textTemp1);

		// ------- Now Illumination Text ---------------------
		TextView textTemp2 = new TextView(this);
		textTemp2.setText("Illumination " + String.valueOf(MoonPhaseCalculator.illuminationPercent(iYear, iMonth - 1, iDay)) + "%");
		textTemp2.setTextColor(Color.WHITE);
		textTemp2.setTextSize(20);
		textTemp2.setGravity(Gravity.CENTER);
		layoutVertical.addView(textTemp2);

		// ---- Now Weekday Text --------------------------
		TextView textTemp3 = new TextView(this);
		textTemp3.setText(dayOfWeek);
		textTemp3.setTextColor(Color.WHITE);
		textTemp3.setTextSize(20);
		textTemp3.setGravity(Gravity.CENTER);
		layoutVertical.addView(textTemp3);

		// ---- Now Months Text --------------------------
		TextView textTemp4 = new TextView(this);
		// Month name, two spaces, the day, a comma and two spaces, then the year.
		textTemp4.setText((new StringBuilder(String.valueOf(month))).append("  ").append(day).append(",  ").append(year).toString());
		textTemp4.setTextColor(Color.WHITE);
		textTemp4.setTextSize(20);
		textTemp4.setGravity(Gravity.CENTER);
		layoutVertical.addView(textTemp4);

		rootLayout.addView(layoutVertical);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result from a started activity cancels and closes this screen as well; other
		// codes only reach super.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
