/*
 * Lets the user pick a launchable item for the minutes side of one widget. onCreate needs extras
 * on the starting intent, takes the widget id (0 when absent), shows a spinner-style progress
 * dialog and starts AppLoaderThreadMins with this activity; an AppLauncherMinsHandler is made with
 * the same reference during construction. The apps, adapter and progressDialog fields are
 * package-visible, so helpers in this package holding the activity can reach them.
 */
package factory.widgets.FlipClockClean;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * Same flow as AppLauncher, but for the minutes target. It loads through AppLoaderThreadMins and
 * confirms with MinsSaveClickListener.
 */
public class AppLauncherMins extends ListActivity {

	List apps;
	PackageManager packageManager;
	ProgressDialog progressDialog;
	AppLauncherMinsAdapter adapter = null;
	private int widgetId;
	Context context = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applauncher);

		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		packageManager = getPackageManager();

		progressDialog = ProgressDialog.show(AppLauncherMins.this,
				"Getting list of applications ", "please wait....", true);
		new AppLoaderThreadMins(this).start();

	}

	/**
	 * Built during construction, before onCreate runs, so it already exists when the loader thread
	 * starts.
	 */
	Handler handler = new AppLauncherMinsHandler(this);

	@Override
	protected void onListItemClick(ListView l, View v, int position,
			long id) {
		// adapter stays null until something assigns it, so it must be set before a row is tapped;
		// items are cast to ResolveInfo.
		ResolveInfo pkg = (ResolveInfo) adapter.getItem(position);

		ActivityInfo ai = pkg.activityInfo;

		// The component pins the intent to exactly this activity of this package instead of
		// letting the system resolve ACTION_MAIN.
		ComponentName cn = new ComponentName(
				ai.applicationInfo.packageName, ai.name);

		Intent openapp = new Intent(Intent.ACTION_MAIN);
		openapp.addCategory(Intent.CATEGORY_LAUNCHER);
		openapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		openapp.setComponent(cn);
		// The label comes from the application, not the activity, so two activities of one app
		// show the same title.
		String title = pkg.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setTitle("Selected Item");
		alertbox.setMessage("Selected Item is \n" + title);
		// Only pressing Ok passes the component and intent to MinsSaveClickListener; closing the
		// dialog otherwise does nothing.
		alertbox.setPositiveButton("Ok",new MinsSaveClickListener(this,cn,openapp));
		alertbox.show();

	}
}
