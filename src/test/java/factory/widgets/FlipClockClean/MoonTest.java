/*
 * Checks the three moon screens (today, month calendar and thirty-day list) against
 * MoonPhaseCalculator for the current date, and checks the buttons that move between them.
 * Expected values come from the same calculator, so the tests pin each screen's layout, text and
 * choice of image. Views are gathered by a recursive walk from the root layout, and each image is
 * identified by the resource its drawable was created from. Every navigation button is pressed on
 * a freshly built screen, because a press finishes the screen.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoonTest {
	/**
	 * The date is read when the test instance is created, and every expected value below uses
	 * these fields.
	 */
	private final Calendar today = Calendar.getInstance();
	private final int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);

	/**
	 * Walks depth-first, parent before children, so the list keeps the on-screen order; the list
	 * passed in is filled and returned.
	 */
	private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	private static List<ImageView> images(Activity screen) {
		return all(screen.findViewById(R.id.myRootLayout), ImageView.class, new ArrayList<ImageView>());
	}

	private static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : all(screen.findViewById(R.id.myRootLayout), TextView.class, new ArrayList<TextView>()))
			texts.add(text.getText().toString());
		return texts;
	}

	/**
	 * Returns the resource id the drawable was loaded from, as recorded by Robolectric.
	 */
	private static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Presses a button and returns the screen it opened, checking the pressing screen closed. */
	private static String press(Activity screen, int button) {
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		// Short class names come back with a leading dot, such as ".Moontoday".
		return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName();
	}

	/**
	 * Builds a new screen for each button, since a press finishes the screen. Then button05 must
	 * close the screen without setting a result, which leaves RESULT_CANCELED.
	 */
	private static void assertButtons(Class<? extends Activity> screenClass, int[] buttons, String[] targets) {
		for (int i = 0; i < buttons.length; i++)
			assertEquals(targets[i], press(Robolectric.buildActivity(screenClass).setup().get(), buttons[i]));
		Activity screen = Robolectric.buildActivity(screenClass).setup().get();
		screen.findViewById(R.id.button05).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void todayShowsTheMoonImageAgeIlluminationWeekdayAndDate() {
		Moontoday screen = Robolectric.buildActivity(Moontoday.class).setup().get();
		// Image ids run one past the constant per day of age: age 0 gives the constant + 1, and
		// age 14 gives the constant + 15.
		assertEquals(2130837660 + MoonPhaseCalculator.moonAgeDays(year, month, day) + 1, image(images(screen).get(0)));
		List<String> texts = texts(screen);
		assertTrue(texts.contains("Moon age: " + MoonPhaseCalculator.formatAge(year, month, day)));
		assertTrue(texts.contains("Illumination " + MoonPhaseCalculator.illuminationPercent(year, month, day) + "%"));
		assertTrue(texts.contains(DateFormat.format("EEEE", new Date()).toString()));
		assertTrue(texts.contains(DateFormat.format("MMMM", new Date()) + "  " + day + ",  " + year));
		assertButtons(Moontoday.class, new int[] { R.id.button01, R.id.button02, R.id.button04 },
				new String[] { ".Moontoday", ".Mooncalendar", ".MoonPhaseList" });
	}

	@Test
	public void theCalendarShowsThisMonthsDaysEachWithItsMoon() {
		Mooncalendar screen = Robolectric.buildActivity(Mooncalendar.class).setup().get();
		List<ImageView> moons = images(screen);
		// There is one moon image for each day of the current month, in day order.
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), moons.size());
		for (int d = 1; d <= moons.size(); d++)
			assertEquals(2130837691 + MoonPhaseCalculator.moonAgeDays(year, month, d) + 1, image(moons.get(d - 1)));
		List<String> texts = texts(screen);
		assertTrue(texts.get(0).trim().endsWith(String.valueOf(year)));
		assertEquals("Sun", texts.get(1));
		// Text 0 is the heading and texts 1–7 are the weekday names from Sunday, so day cells
		// start at 8. DAY_OF_WEEK is 1 for Sunday, so a month that begins on a Wednesday (4) puts
		// "1" at index 11.
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Day 1 stands in the column of its weekday.
		assertEquals("1", texts.get(8 + first.get(Calendar.DAY_OF_WEEK) - 1));
		assertButtons(Mooncalendar.class, new int[] { R.id.button01, R.id.button02, R.id.button04 },
				new String[] { ".Moontoday", ".Mooncalendar", ".MoonPhaseList" });
		// and on a device set to another language too
		Locale english = Locale.getDefault();
		// In Germany the week starts on Monday, yet day 1 must still stand in the same
		// Sunday-first column. The default locale is restored in finally, so a failure does not
		// carry the locale into later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			texts = texts(Robolectric.buildActivity(Mooncalendar.class).setup().get());
		} finally {
			Locale.setDefault(english);
		}
		// first was computed before the switch, and DAY_OF_WEEK numbering does not depend on
		// locale, so the same index applies.
		assertEquals("1", texts.get(8 + first.get(Calendar.DAY_OF_WEEK) - 1));
	}

	@Test
	public void thePhaseListShowsTheNextThirtyDays() {
		MoonPhaseList screen = Robolectric.buildActivity(MoonPhaseList.class).setup().get();
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.myRootLayout);
		// Rows cover today plus 0 to 29 days; row 29, the farthest day, is the one checked.
		assertEquals(30, rows.getChildCount());
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DAY_OF_MONTH, 29);
		// In a row, the first text is the date and the second holds the age and illumination on
		// two lines.
		List<String> lastRow = texts(rows.getChildAt(29));
		assertEquals(new SimpleDateFormat("EEE, MMM d").format(last.getTime()), lastRow.get(0));
		int y = last.get(Calendar.YEAR), m = last.get(Calendar.MONTH), d = last.get(Calendar.DAY_OF_MONTH);
		assertEquals("Moon age: " + MoonPhaseCalculator.formatAge(y, m, d) + "\nIllumination "
				+ MoonPhaseCalculator.illuminationPercent(y, m, d) + "%", lastRow.get(1));
		assertEquals(2130837691 + MoonPhaseCalculator.moonAgeDays(y, m, d) + 1,
				image(all(rows.getChildAt(29), ImageView.class, new ArrayList<ImageView>()).get(0)));
		assertButtons(MoonPhaseList.class, new int[] { R.id.button01, R.id.button02, R.id.button04 },
				new String[] { ".Moontoday", ".Mooncalendar", ".MoonPhaseList" });
	}

	/**
	 * Overload that works on a single row view rather than a whole screen.
	 */
	private static List<String> texts(View row) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : all(row, TextView.class, new ArrayList<TextView>()))
			texts.add(text.getText().toString());
		return texts;
	}

	@Test
	public void everyDayOfTheYearMapsToAMoonImageOfBothSizes() {
		Activity screen = Robolectric.buildActivity(Moontoday.class).setup().get();
		Calendar date = Calendar.getInstance();
		// 2028 is a leap year, so 366 steps cover a whole year including February 29. Only the
		// date fields are set; the time of day stays the current one.
		date.set(2028, Calendar.JANUARY, 1);
		for (int i = 0; i < 366; i++) {
			int age = MoonPhaseCalculator.moonAgeDays(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
			// Every age the calculator returns must land on a moon_l entry for the large family
			// and on a moon_s entry for the small one. An id outside both families would name
			// another resource or make the lookup throw.
			assertTrue(screen.getResources().getResourceEntryName(2130837660 + age + 1).startsWith("moon_l"));
			assertTrue(screen.getResources().getResourceEntryName(2130837691 + age + 1).startsWith("moon_s"));
			date.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
