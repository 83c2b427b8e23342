/*
 * Lists launchable items for one widget to choose from. onCreate reads the widget id, shows a
 * spinner-style progress dialog and starts an AppLoaderThread with this activity, while an
 * AppListHandler is built with the same reference during construction. The apps, adapter and
 * progressDialog fields are package-visible, so helpers in this package that hold the activity can
 * read or set them. Tapping a row turns the chosen ResolveInfo into a launcher intent and shows a
 * confirm dialog whose Ok button hands the component and intent to AppLauncherSaveClickListener.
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

public class AppLauncher extends ListActivity implements Runnable {

	List apps;
	PackageManager packageManager;
	ProgressDialog progressDialog;
	AppLauncherAdapter adapter = null;
	private int widgetId;
	Context context = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applauncher);

		// getExtras() must not be null, so the starting intent has to carry extras; a missing
		// widget id reads as 0.
		widgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		packageManager = getPackageManager();

		progressDialog = ProgressDialog.show(AppLauncher.this,
				"Getting list of applications ", "please wait....", true);

		new AppLoaderThread(this).start();

	}

	@Override
	public void run() {
	}

	/**
	 * Field initializers run during construction, before onCreate, so the handler exists before
	 * the loader thread is started.
	 */
	Handler handler = new AppListHandler(this);

	@Override
	protected void onListItemClick(ListView l, View v, int position,
			long id) {
		// adapter starts null and must be set before any row can be tapped; each item is assumed
		// to be a ResolveInfo.
		ResolveInfo pkg = (ResolveInfo) adapter.getItem(position);

		ActivityInfo ai = pkg.activityInfo;

		ComponentName cn = new ComponentName(
				ai.applicationInfo.packageName, ai.name);

		Intent openapp = new Intent(Intent.ACTION_MAIN);
		openapp.addCategory(Intent.CATEGORY_LAUNCHER);
		openapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		openapp.setComponent(cn);
		String title = pkg.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setTitle("Selected Item");
		alertbox.setMessage("Selected Item is \n" + title);
		// Nothing is saved or launched here; only Ok hands the component and intent on.
		alertbox.setPositiveButton("Ok",new AppLauncherSaveClickListener(this,cn,openapp));
		alertbox.show();

	}
}
