/*
 * Builds a month grid for the current month with a moon-phase image under each day. onCreate finds
 * the weekday of 1 January and fills twelve lists with leading " - " placeholders and day numbers,
 * carrying the weekday from one month to the next. It then takes the current month's list, cuts it
 * into rows of seven with splitIntoWeeks, and adds two rows per week to the root layout: day
 * numbers, then moon images. Each image comes from MoonPhaseCalculator.moonAgeDays. The buttons
 * hand off to listener classes that receive this activity, and onActivityResult closes this screen
 * when a started activity comes back cancelled.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Intent;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class Mooncalendar extends Activity {

	// Private Members
	private int year;
	/**
	 * Column index (Sunday = 0) of the day being placed. It is static, so all instances share it.
	 * onCreate sets it from 1 January, and the month loop then advances it.
	 */
	private static int firstWeekday;
	/**
	 * English name of the current month, set from monthRef before the header is built; also
	 * static.
	 */
	private static String monthName;
	private Date today;
	/**
	 * Last computed moon image resource id, used only as scratch inside the grid loop.
	 */
	private int moonImageRes;
	/**
	 * Scratch reference to the most recently created grid cell; each new cell replaces it.
	 */
	private TextView dayCell;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -------------- ADLISTENER -----------------------------------------------------------------

		// Set Contentview
		setContentView(R.layout.moontoday);

		setContentView(R.layout.moontoday);
		AdRequest.Builder adRequestBuilder;
		AdView adView = (AdView) findViewById(R.id.adView);
		adRequestBuilder = new AdRequest.Builder();
		// The banner is requested and then hidden straight away; its listener is given both this
		// activity and the view.
		adView.loadAd(adRequestBuilder.build());
		adView.setVisibility(View.GONE);
		adView.setAdListener(new MoonPhaseListAdListener(this, adView));

		// -------------- END ADLISTENER -----------------------------------------------------------------

		// Sett background
		LinearLayout background = (LinearLayout) findViewById(R.id.parentLayout);
		background.setBackgroundResource(R.drawable.main_bg4);

		// ******* Click Listeners *******
		Button nextButton = (Button) findViewById(R.id.button01);
		nextButton.setOnClickListener(new MooncalendarToTodayClickListener(this));

		Button backButton = (Button) findViewById(R.id.button02);
		backButton.setOnClickListener(new MooncalendarRefreshClickListener(this));

		Button nextButton2 = (Button) findViewById(R.id.button04);
		nextButton2.setOnClickListener(new MooncalendarToPhaseListClickListener(this));

		Button cancelButton1 = (Button) findViewById(R.id.button05);
		cancelButton1.setOnClickListener(new MooncalendarCancelClickListener(this));

		// The year is formatted in the US locale and parsed to an int, so the grid is always built
		// for the current year.
		today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);
		year = Integer.parseInt(sdf.format(today));

		// Month argument 0 is January in GregorianCalendar, so this is 1 January of the current
		// year.
		GregorianCalendar gc = new GregorianCalendar(year, 0, 1);
		Date startDate = gc.getTime();

		// The US locale gives English weekday names, which the chain below maps to 0 (Sunday)
		// through 6 (Saturday), matching the column order of the names array.
		SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE", Locale.US);
		String strWeekDay1 = sdf2.format(startDate);

		if (strWeekDay1.equals("Sunday")) {
			firstWeekday = 0;
		}
		if (strWeekDay1.equals("Monday")) {
			firstWeekday = 1;
		}
		if (strWeekDay1.equals("Tuesday")) {
			firstWeekday = 2;
		}
		if (strWeekDay1.equals("Wednesday")) {
			firstWeekday = 3;
		}
		if (strWeekDay1.equals("Thursday")) {
			firstWeekday = 4;
		}
		if (strWeekDay1.equals("Friday")) {
			firstWeekday = 5;
		}
		if (strWeekDay1.equals("Saturday")) {
			firstWeekday = 6;
		}

		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.myRootLayout);

		// One list per month, each holding " - " String placeholders for the days before the 1st,
		// followed by Integer day numbers.
		List<Object> month1 = new ArrayList<Object>();
		List<Object> month2 = new ArrayList<Object>();
		List<Object> month3 = new ArrayList<Object>();
		List<Object> month4 = new ArrayList<Object>();
		List<Object> month5 = new ArrayList<Object>();
		List<Object> month6 = new ArrayList<Object>();
		List<Object> month7 = new ArrayList<Object>();
		List<Object> month8 = new ArrayList<Object>();
		List<Object> month9 = new ArrayList<Object>();
		List<Object> month10 = new ArrayList<Object>();
		List<Object> month11 = new ArrayList<Object>();
		List<Object> month12 = new ArrayList<Object>();

		List<Object> months = new ArrayList<Object>();

		for (int m = 1; m <= 12; m++) {
			int days = 0;
			switch (m) {
			case 1:
				days = 31;
				break;
			case 2:
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; 2000
				// gets 29 days and 1900 gets 28.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					days = 29;
				else
					days = 28;
				break;
			case 3:
				days = 31;
				break;
			case 4:
				days = 30;
				break;
			case 5:
				days = 31;
				break;
			case 6:
				days = 30;
				break;
			case 7:
				days = 31;
				break;
			case 8:
				days = 31;
				break;
			case 9:
				days = 30;
				break;
			case 10:
				days = 31;
				break;
			case 11:
				days = 30;
				break;
			case 12:
				days = 31;
				break;
			}
			// One placeholder per weekday before the 1st, so the 1st lands in its own weekday
			// column; a month starting on Wednesday (3) gets three.
			for (int i = 1; i <= firstWeekday; i++) {
				System.out.print("      ");
				if (m == 1) {
					month1.add(" - ");
				}
				if (m == 2) {
					month2.add(" - ");
				}
				if (m == 3) {
					month3.add(" - ");
				}
				if (m == 4) {
					month4.add(" - ");
				}
				if (m == 5) {
					month5.add(" - ");
				}
				if (m == 6) {
					month6.add(" - ");
				}
				if (m == 7) {
					month7.add(" - ");
				}
				if (m == 8) {
					month8.add(" - ");
				}
				if (m == 9) {
					month9.add(" - ");
				}
				if (m == 10) {
					month10.add(" - ");
				}
				if (m == 11) {
					month11.add(" - ");
				}
				if (m == 12) {
					month12.add(" - ");
				}

			}
			for (int i = 1; i <= days; i++) {
				int k = firstWeekday;
				if (m == 1) {
					month1.add(i);
				}
				if (m == 2) {
					month2.add(i);
				}
				if (m == 3) {
					month3.add(i);
				}
				if (m == 4) {
					month4.add(i);
				}
				if (m == 5) {
					month5.add(i);
				}
				if (m == 6) {
					month6.add(i);
				}
				if (m == 7) {
					month7.add(i);
				}
				if (m == 8) {
					month8.add(i);
				}
				if (m == 9) {
					month9.add(i);
				}
				if (m == 10) {
					month10.add(i);
				}
				if (m == 11) {
					month11.add(i);
				}
				if (m == 12) {
					month12.add(i);
				}

				// Counts past each day without wrapping; the modulo after the month brings the
				// value back into 0..6.
				firstWeekday++;
			}
			// Leaves the weekday of the next month's 1st: if January starts on Tuesday (2), then 2
			// + 31 = 33 and 33 % 7 = 5, so February starts on Friday.
			firstWeekday %= 7;
		}

		months.add(month1);
		months.add(month2);
		months.add(month3);
		months.add(month4);
		months.add(month5);
		months.add(month6);
		months.add(month7);
		months.add(month8);
		months.add(month9);
		months.add(month10);
		months.add(month11);
		months.add(month12);

		String[] names = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

		// Calendar.MONTH is zero-based, so it indexes months directly and is also the month value
		// later passed to the moon calculation.
		int monthRef = Calendar.getInstance().get(Calendar.MONTH);

		List<Object> monthToShow = (List<Object>) months.get(monthRef);
		List<Object> splittedInWeeks = splitIntoWeeks(monthToShow);

		int i = 1;

		// Maps the zero-based month to its English name for the header.
		if (monthRef == 0) {
			monthName = "January ";
		}
		if (monthRef == 1) {
			monthName = "February";
		}
		if (monthRef == 2) {
			monthName = "March";
		}
		if (monthRef == 3) {
			monthName = "April";
		}
		if (monthRef == 4) {
			monthName = "May";
		}
		if (monthRef == 5) {
			monthName = "June";
		}
		if (monthRef == 6) {
			monthName = "July";
		}
		if (monthRef == 7) {
			monthName = "August";
		}
		if (monthRef == 8) {
			monthName = "September";
		}
		if (monthRef == 9) {
			monthName = "October";
		}
		if (monthRef == 10) {
			monthName = "November";
		}
		if (monthRef == 11) {
			monthName = "December";
		}

		// ---- Start with month header
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(0xFF390D61);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// ---- Month name and year
		TextView monthText = new TextView(this);
		// Header text is the month name, two spaces, then the year.
		monthText.setText((new StringBuilder(String.valueOf(Mooncalendar.monthName))).append("  ").append(year).toString());
		monthText.setTextColor(Color.WHITE);
		monthText.setTextSize(20);

		layout.addView(monthText);
		rootLayout.addView(layout);

		// ---- Start with day names
		LinearLayout layout4 = new LinearLayout(this);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// ---- Add day names
		for (int k = 0; k < names.length; k++) {
			TextView text = new TextView(this);
			text.setText(names[k].toString());
			text.setTextColor(Color.WHITE);
			text.setWidth(30);
			text.setGravity(Gravity.CENTER);
			// Each label gets weight 1 inside a MATCH_PARENT row, so the seven columns share the
			// width equally and line up with the day cells below.
			text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout4.addView(text);
		}
		rootLayout.addView(layout4);

		// ---- Now loop through and add the layouts for each week (into the root
		// layout)
		for (i = 0; i < splittedInWeeks.size(); i++) {
			// Each week yields two rows in the root layout: this one with day numbers, then one
			// with the moon images for the same days.
			final LinearLayout layout2 = new LinearLayout(this);
			layout2.setOrientation(LinearLayout.HORIZONTAL);
			layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			layout2.setGravity(Gravity.LEFT);

			// ---- We have something we can add
			List<Object> datesForWeek1 = (List<Object>) splittedInWeeks.get(i);
			Object[] dates = datesForWeek1.toArray();

			// ---- Add a TextView per date, fill the gaps up to seven with blanks
			for (int j = 0; j < dates.length; j++) {
				dayCell = new TextView(this);
				dayCell.setText(dates[j].toString());
				dayCell.setGravity(Gravity.CENTER);
				dayCell.setTextSize(20);
				dayCell.setWidth(30);
				dayCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				layout2.addView(dayCell);
			}
			// Only the last week can be short, and it is padded to seven cells so the columns stay
			// aligned. Example: 3 placeholders plus 31 days make 34 entries, giving 5 rows; the
			// last row holds 6 and gets 1 blank.
			if (dates.length < 7) {
				for (int l = 0; l < 7 - dates.length; l++) {
					dayCell = new TextView(this);
					dayCell.setText(" - ");
					dayCell.setGravity(Gravity.CENTER);
					dayCell.setWidth(30);
					dayCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					layout2.addView(dayCell);
				}
			}
			rootLayout.addView(layout2);

			// ---- Start extra layout with moons
			final LinearLayout layout3 = new LinearLayout(this);
			layout3.setOrientation(LinearLayout.HORIZONTAL);
			layout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			layout3.setGravity(Gravity.LEFT);

			// ---- We have something we can add
			List<Object> datesForWeek2 = (List<Object>) splittedInWeeks.get(i);
			Object[] dates2 = datesForWeek2.toArray();

			// ---- Add a moon image per date, blanks for the gaps
			for (int p = 0; p < dates2.length; p++) {
				// Placeholders are the same " - " literal added above, so this test separates them
				// from the Integer day numbers; a placeholder gets a blank text cell instead of an
				// image.
				if (dates2[p] == " - ") {
					dayCell = new TextView(this);
					dayCell.setText("   ");
					dayCell.setGravity(Gravity.CENTER);
					dayCell.setWidth(30);
					dayCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					layout3.addView(dayCell);

				} else {
					// Day numbers were stored as Integer, so the string round trip gives the day
					// of the month back.
					int digit = Integer.valueOf(dates2[p].toString());
					// The +1 makes the age one-based before it selects an image.
					int d = MoonPhaseCalculator.moonAgeDays(year, monthRef, digit) + 1;
					ImageView dayImage = new ImageView(this);
					// The image id is the one-based age added to a fixed integer base, so
					// consecutive ages pick consecutive resource ids.
					moonImageRes = d + 2130837691;
					dayImage.setImageResource(moonImageRes);
					dayImage.setMinimumWidth(30);
					dayImage.setLayoutParams(new LinearLayout.LayoutParams(35, 35, 1));
					layout3.addView(dayImage);
				}
			}
			// Blank padding for the short last week, sized 35 like the images so the moon row
			// keeps seven equal columns.
			if (dates2.length < 7) {
				for (int l = 0; l < 7 - dates2.length; l++) {
					dayCell = new TextView(this);
					dayCell.setText("   ");
					dayCell.setGravity(Gravity.CENTER);
					dayCell.setWidth(30);
					dayCell.setLayoutParams(new LinearLayout.LayoutParams(35, 35, 1));
					layout3.addView(dayCell);
				}
			}
			rootLayout.addView(layout3);
		}

		// ---------- END MAIN CALENDAR --------------------------------------------------------------

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result is handled here: it becomes this activity's own cancelled result
		// and the screen finishes, so the activity that started this one also sees a cancel. Other
		// result codes only reach super.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cuts a list into consecutive chunks of at most seven, each copied into a new ArrayList. An
	 * empty list gives no weeks, and only the last chunk can be shorter than seven.
	 */
	private static List splitIntoWeeks(List items) {
		List result = new ArrayList();
		int numberOfItems = items.size();
		final int inEachWeek = 7;
		for (int i = 0; i < numberOfItems; i += inEachWeek) {
			// Math.min keeps the end index inside the list for the final partial week.
			final List everyWeek = items.subList(i, Math.min(numberOfItems, i + inEachWeek));
			result.add(new ArrayList(everyWeek));
		}
		return result;
	}

}
