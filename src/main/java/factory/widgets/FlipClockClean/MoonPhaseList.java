/*
 * Builds a screen of 30 consecutive days starting today, one row per day with the date, a small
 * moon image, and the moon age and illumination from MoonPhaseCalculator. The ad view starts
 * loading and is then hidden, and its listener is given the view. Four buttons hand off to
 * listener classes that each receive this activity. One Calendar moves forward a day per pass, so
 * rows are added to myRootLayout in date order.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lists the next 30 days from today, one row each: the date, the small moon image, the moon age and
 * the illumination.
 */
public class MoonPhaseList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moontoday);
		AdView adView = (AdView) findViewById(R.id.adView);
		// Loading starts before the view is hidden; it stays GONE until something sets it visible
		// again.
		adView.loadAd(new AdRequest.Builder().build());
		adView.setVisibility(View.GONE);
		adView.setAdListener(new MoonPhaseListAdLoadedListener(this, adView));

		LinearLayout background = (LinearLayout) findViewById(R.id.parentLayout);
		background.setBackgroundResource(R.drawable.main_bg4);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.myRootLayout);

		((Button) findViewById(R.id.button01)).setOnClickListener(new OpenMoonTodayListener(this));
		((Button) findViewById(R.id.button02)).setOnClickListener(new MoonPhaseCalendarClickListener(this));
		((Button) findViewById(R.id.button04)).setOnClickListener(new MoonPhaseListRefreshClickListener(this));
		((Button) findViewById(R.id.button05)).setOnClickListener(new MoonPhaseListCancelClickListener(this));

		// Day and month names follow the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d");
		// Starts at the current moment; adding DAY_OF_MONTH rolls over months and years, e.g. 31
		// Jan becomes 1 Feb.
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < 30; i++) {
			int year = day.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, as the calculator expects.
			int month = day.get(Calendar.MONTH);
			int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);

			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);

			TextView dateText = new TextView(this);
			dateText.setText(dateFormat.format(day.getTime()));
			dateText.setTextColor(Color.WHITE);
			// Zero width with weights 1 and 2 splits the room left beside the fixed image: a third
			// for the date, two thirds for the moon text.
			dateText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.addView(dateText);

			// The same fixed base as the calendar grid's small moon images.
			ImageView moonImage = new ImageView(this);
			moonImage.setImageResource(MoonPhaseCalculator.moonAgeDays(year, month, dayOfMonth) + 1 + 2130837691);
			// LayoutParams sizes are raw pixels, so the image stays 35 by 35 pixels on every
			// screen density.
			moonImage.setLayoutParams(new LinearLayout.LayoutParams(35, 35));
			row.addView(moonImage);

			TextView moonText = new TextView(this);
			moonText.setText("Moon age: " + MoonPhaseCalculator.formatAge(year, month, dayOfMonth) + "\nIllumination "
					+ MoonPhaseCalculator.illuminationPercent(year, month, dayOfMonth) + "%");
			moonText.setTextColor(Color.WHITE);
			moonText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
			row.addView(moonText);

			rootLayout.addView(row);
			// Advances only after the row is built, so the first row is today.
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
