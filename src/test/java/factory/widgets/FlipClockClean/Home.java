package factory.widgets.FlipClockClean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Plays the home screen and the host: adds widgets, runs the services the app starts, reads the widget. */
final class Home {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow keeps the bound widget ids and the views the app pushes to them, and view() reads
	 * from it.
	 */
	final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private ServiceController<CountdownService> service;

	/** Binds a new widget id to CountdownWidget, as a home screen does when the user drops one. */
	int addWidget() {
		return widgets.createWidget(CountdownWidget.class, R.layout.widget);
	}

	/** The configuration screen the host opens for a new widget. */
	ActivityController<CountdownConfiguration> configure(int widgetId) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(CountdownConfiguration.class, intent).setup();
	}

	/** Delivers pending broadcasts and runs every service start they asked for, until none is left. */
	void settle() {
		// One service start can send broadcasts or start more services, so the looper is idled
		// after each start and the loop ends only when no start is pending.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// One instance is made on first use and reused for every later start, as the system
			// keeps a running service alive.
			if (service == null)
				service = Robolectric.buildService(CountdownService.class).create();
			service.withIntent(started).startCommand(0, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Call only after settle has run at least one service start; until then the controller is
	 * null.
	 */
	CountdownService service() {
		return service.get();
	}

	/** Adds a widget, presses Save on its configuration screen and lets the widget draw. */
	int addConfiguredWidget() {
		int widgetId = addWidget();
		configure(widgetId).get().findViewById(R.id.okbutton).performClick();
		settle();
		return widgetId;
	}

	SharedPreferences prefs() {
		// The name and mode 0 must match the file the app writes, or the tests read an empty
		// store.
		return app.getSharedPreferences("prefs", 0);
	}

	/** Sends a broadcast as the system does and lets the widget redraw. */
	void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		settle();
	}

	/** Waits for work on other threads, letting the main thread run, until the condition holds. */
	void waitFor(BooleanSupplier condition) {
		// Results from background threads are posted to the main looper, so it is idled between
		// polls. Polls every 20 ms and gives up after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			settle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ticks the clock on a box of the configuration screen. */
	static void check(Activity screen, int... boxes) {
		// Only ticks: a box already ticked stays ticked, and none is ever cleared.
		for (int box : boxes)
			((CheckBox) screen.findViewById(box)).setChecked(true);
	}

	View view(int widgetId) {
		return widgets.getViewFor(widgetId);
	}

	String text(int widgetId, int viewId) {
		return ((TextView) view(widgetId).findViewById(viewId)).getText().toString();
	}

	boolean shown(int widgetId, int viewId) {
		return view(widgetId).findViewById(viewId).getVisibility() == View.VISIBLE;
	}
}
