package factory.widgets.FlipClockClean;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen widget. Its own "update", APPWIDGET_UPDATE, and the time and screen broadcasts
 * handed on by MyTimeChangedReceiver and MyScreenReceiver ask CountdownService to redraw.
 */
public class CountdownWidget extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the widget callbacks first.
		super.onReceive(context, intent);
		String action = intent.getAction();
		// The other widget actions (deleted, enabled, options) need no redraw.
		if (action != null && (!action.startsWith("android.appwidget.action.")
				|| action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))) {
			// The copy keeps the action and extras, so the service still sees a tick or the single
			// widget id.
			context.startService(new Intent(intent).setClass(context, CountdownService.class));
		}
	}

	/**
	 * The broadcast to this provider that redraws widget widgetId; one per widget, so each keeps its
	 * own id.
	 */
	static PendingIntent createUpdateIntent(Context context, String action, int widgetId) {
		Intent intent = new Intent(context, CountdownWidget.class).setAction(action)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// Without per-widget request codes, FLAG_UPDATE_CURRENT would overwrite the id extra of
		// another widget's intent.
		return PendingIntent.getBroadcast(context, widgetId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
