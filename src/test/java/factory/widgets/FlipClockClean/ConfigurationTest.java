/*
 * Robolectric tests of the widget configuration screen and the two app pickers, driven through
 * Home, which plays the launcher and widget host. Each test opens CountdownConfiguration for a
 * widget id, ticks boxes, types an interval and presses buttons. It then checks the per-widget
 * preference keys, the activity result, toasts, dialogs and started activities. BOXES and KEYS are
 * parallel, 16 entries each: the box at an index stores its flag under the key at that index plus
 * the widget id.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import afzkl.development.mColorPicker.views.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
	private static final int[] BOXES = { R.id.check1, R.id.checksys, R.id.checkbattempf, R.id.checknextalarm,
			R.id.checkmoonphase, R.id.checkweatherenable, R.id.checkweathertempf, R.id.noweatherdetail, R.id.weather_bottom,
			R.id.checknoskin, R.id.checksamecolor, R.id.forecastalter, R.id.sunsetrise, R.id.checkbathrstab,
			R.id.sunsetriseshow, R.id.checkweekno };
	private static final String[] KEYS = { "checked", "checkedsys", "checkedbattempf", "checkednextalarm",
			"checkedmoonphase", "checkedweatherenabled", "checkedweathertempf", "checkednoweatherdetail",
			"checkedweatherbottom", "checkednoskin", "checkedsamecolor", "checkedforecastalter", "checkedsunsetrise",
			"checkedbathrstab", "sunsetriseshow", "checkweekno" };
	/**
	 * JUnit builds a new test instance per test, so each test gets its own Home.
	 */
	private final Home home = new Home();

	/**
	 * Ticks only the given boxes, so boxes not passed are saved as 0. The screen is returned so
	 * callers can check its result and finishing state.
	 */
	private CountdownConfiguration save(int id, String interval, int... boxes) {
		CountdownConfiguration screen = home.configure(id).get();
		Home.check(screen, boxes);
		((TextView) screen.findViewById(R.id.EditTextUpdateInterval)).setText(interval);
		screen.findViewById(R.id.okbutton).performClick();
		return screen;
	}

	@Test
	public void saveStoresEveryBoxAndTheIntervalUnderTheWidgetsKeys() {
		// A stored location lets the weather box pass the location check that otherwise stops the
		// save, as the alert test shows.
		home.prefs().edit().putString("weatherCode9", "GMXX0007").commit();
		CountdownConfiguration screen = save(9, "20", BOXES);
		for (String key : KEYS)
			assertEquals(key, 1, home.prefs().getLong(key + 9, -1));
		assertEquals(20, home.prefs().getInt("weatherUpdatedtimer9", -1));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("appWidgetId", 0));
		// The first broadcast carries "update", the action CountdownWidget passes to the service.
		assertEquals("update", shadowOf(home.app).getBroadcastIntents().get(0).getAction());

		// Saving again with nothing ticked writes 0 for every key rather than removing them.
		save(9, "20");
		for (String key : KEYS)
			assertEquals(key, 0, home.prefs().getLong(key + 9, -1));
	}

	@Test
	public void theIntervalIsKeptOnlyWhenNumericAndBlankOrZeroWithWeatherOnBecomesFifteen() {
		// A non-numeric interval writes nothing and a blank one becomes 15. A 0 is kept while
		// weather is off; with weather on and a location it becomes 15 and shows the toast.
		save(1, "soon");
		assertFalse(home.prefs().contains("weatherUpdatedtimer1"));
		save(1, "");
		assertEquals(15, home.prefs().getInt("weatherUpdatedtimer1", -1));
		save(1, "0");
		assertEquals(0, home.prefs().getInt("weatherUpdatedtimer1", -1));
		home.prefs().edit().putString("weatherCode1", "GMXX0007").commit();
		save(1, "0", R.id.checkweatherenable);
		assertEquals(15, home.prefs().getInt("weatherUpdatedtimer1", -1));
		assertEquals("no weather update frequency entered, setting 15 mins default", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weatherWithoutALocationShowsTheAlertAndStaysOpen() {
		// No "weatherCode2" is stored, so the location check fails: the alert shows, the screen
		// stays open and nothing is broadcast.
		CountdownConfiguration screen = save(2, "15", R.id.checkweatherenable);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("You have enabled weather"));
		assertFalse(screen.isFinishing());
		assertTrue(shadowOf(home.app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void cancelFinishesWithTheWidgetCanceled() {
		CountdownConfiguration screen = home.configure(3).get();
		screen.findViewById(R.id.cancelbutton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void aColourPickedByTouchIsStoredAndShownOnlyOnOk() {
		CountdownConfiguration screen = home.configure(4).get();
		// Button02 edits the minute colour, stored as "colormin" plus the id.
		screen.findViewById(R.id.Button02).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ColorPickerView view = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
		// The picker needs a size before the touch at 120,120 can map to a colour.
		view.layout(0, 0, 360, 240);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 120, 0));
		int picked = screen.colorDialog.getSelectedColor();
		// Proves the touch changed the selection away from the minute colour's default, as used by
		// CountdownService.
		assertNotEquals(-12566464, picked);
		assertEquals(picked, ((ColorDrawable) picker.findViewById(R.id.new_color_panel).getBackground()).getColor());

		// Cancel leaves nothing stored, even after pending work settles.
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		home.settle();
		assertFalse(home.prefs().contains("colormin4"));

		screen.findViewById(R.id.Button02).performClick();
		picker = ShadowAlertDialog.getLatestAlertDialog();
		view = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
		view.layout(0, 0, 360, 240);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 120, 0));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		home.settle();
		assertEquals(picked, home.prefs().getInt("colormin4", 0));
		assertEquals(picked, ((ColorDrawable) screen.findViewById(R.id.TextCol02).getBackground()).getColor());
		// Opened again by the host, without colour extras, it shows the stored colour.
		CountdownConfiguration reopened = home.configure(4).get();
		assertEquals(picked, ((ColorDrawable) reopened.findViewById(R.id.TextCol02).getBackground()).getColor());
	}

	@Test
	public void theSeekBarShowsItsValueWhileDraggingAndStoresItOnRelease() {
		CountdownConfiguration screen = home.configure(5).get();
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekbar);
		// Starts at 255, the same default alpha that CountdownService reads.
		assertEquals(255, bar.getProgress());
		// Setting the progress updates the label at once but stores nothing. onStopTrackingTouch
		// is called directly because no real drag ends here.
		bar.setProgress(100);
		assertEquals("100", ((TextView) screen.findViewById(R.id.seekbarValue)).getText().toString());
		assertFalse(home.prefs().contains("seekprogressbar5"));
		screen.onStopTrackingTouch(bar);
		assertEquals(100, home.prefs().getInt("seekprogressbar5", 0));
	}

	@Test
	public void theButtonsOpenTheirScreensForThisWidget() {
		CountdownConfiguration screen = home.configure(6).get();
		// Parallel arrays: the button at each index must open the screen at the same index, each
		// carrying widget id 6.
		int[] buttons = { R.id.btlauncher, R.id.btlauncherMins, R.id.themebutton, R.id.btntabscontainer,
				R.id.lazydownloader, R.id.btnweatherlocation };
		Class<?>[] screens = { AppLauncher.class, AppLauncherMins.class, ShowSkins.class, TabsContainer.class,
				LazyLoadMainActivity.class, FindWeatherLocation.class };
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(home.app).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(6, started.getIntExtra("appWidgetId", 0));
		}
	}

	/**
	 * Sets the label on both the ResolveInfo and its ApplicationInfo, so the picker's list has it
	 * either way.
	 */
	private static ResolveInfo app(String packageName, String className, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = className;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		info.nonLocalizedLabel = label;
		return info;
	}

	/** Picks "Alpha Mail" in the app list of the given launcher screen and presses OK. */
	private Activity pickAlphaMail(Class<? extends android.app.ListActivity> launcherClass) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(home.app.getPackageManager()).addResolveInfoForIntent(launcher, app("com.example.zebra", "com.example.zebra.Main", "Zebra Notes"));
		// Zebra is added before Alpha, so an alphabetical list proves the picker sorted it.
		shadowOf(home.app.getPackageManager()).addResolveInfoForIntent(launcher, app("com.example.alpha", "com.example.alpha.Inbox", "Alpha Mail"));
		android.app.ListActivity screen = Robolectric.buildActivity(launcherClass, new Intent().putExtra("appWidgetId", 8)).setup().get();
		// The list is filled off the main thread; waitFor keeps settling the main looper until the
		// adapter is set.
		home.waitFor(() -> screen.getListAdapter() != null);
		ListView list = screen.getListView();
		String previous = "";
		int alpha = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String label = ((TextView) row.findViewById(R.id.label)).getText().toString();
			// previous starts empty, which sorts before any label, so the first row always passes.
			assertTrue(label + " after " + previous, previous.compareToIgnoreCase(label) <= 0);
			previous = label;
			if (label.equals("Alpha Mail"))
				alpha = i;
		}
		// Alpha must not be last, which with Zebra present confirms the sorted order.
		assertTrue(alpha < list.getAdapter().getCount() - 1);
		// a label from a styled string resource comes as styled text
		((ResolveInfo) list.getAdapter().getItem(alpha)).activityInfo.applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Alpha</b> Mail", 0);
		// With the label now styled text, the dialog must still show plain "Alpha Mail".
		list.performItemClick(list.getAdapter().getView(alpha, null, list), alpha, alpha);
		AlertDialog selected = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Selected Item", shadowOf(selected).getTitle().toString());
		assertEquals("Selected Item is \nAlpha Mail", shadowOf(selected).getMessage().toString());
		selected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		home.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		return screen;
	}

	@Test
	public void theAppPickersListLauncherAppsByNameAndStoreThePick() {
		// AppLauncher fills launcher slot 1 only; slot 2 stays empty until AppLauncherMins picks.
		pickAlphaMail(AppLauncher.class);
		assertEquals("com.example.alpha", home.prefs().getString("launcherPackage1", null));
		assertEquals("com.example.alpha.Inbox", home.prefs().getString("launcherClass1", null));
		assertNull(home.prefs().getString("launcherPackage2", null));
		pickAlphaMail(AppLauncherMins.class);
		assertEquals("com.example.alpha", home.prefs().getString("launcherPackage2", null));
		assertEquals("com.example.alpha.Inbox", home.prefs().getString("launcherClass2", null));
	}
}
