package factory.widgets.FlipClockClean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Plays the home screen and the host: adds widgets, runs the services the app starts, reads the widget. */
final class Home {
	final Application app = RuntimeEnvironment.getApplication();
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
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (service == null)
				service = Robolectric.buildService(CountdownService.class).create();
			service.withIntent(started).startCommand(0, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Adds a widget, presses Save on its configuration screen and lets the widget draw. */
	int addConfiguredWidget() {
		int widgetId = addWidget();
		configure(widgetId).get().findViewById(R.id.okbutton).performClick();
		settle();
		return widgetId;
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
