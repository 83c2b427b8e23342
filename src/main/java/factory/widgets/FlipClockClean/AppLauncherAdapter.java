/*
 * Binds a list of ResolveInfo entries to row views, showing each entry's label and icon as loaded
 * through the given PackageManager. The launcher activity supplies the layout inflater, and the
 * adapter reads its items by position from the list passed in.
 */
package factory.widgets.FlipClockClean;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AppLauncherAdapter extends ArrayAdapter {
	AppLauncherAdapter(AppLauncher launcher,
			PackageManager packageManager, List list) {
		super(launcher, R.layout.row, list);
		this.launcher = launcher;
		this.packageManager = packageManager;
	}

	final AppLauncher launcher;
	private PackageManager packageManager = null;
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view handed back by the list is rebound instead of inflated again,
		// so both label and icon are set on every call.
		if (convertView == null)
			convertView = launcher.getLayoutInflater().inflate(R.layout.row,
					parent, false);
		((TextView) convertView.findViewById(R.id.label))
				.setText(((ResolveInfo) getItem(position))
						.loadLabel(packageManager));
		((ImageView) convertView.findViewById(R.id.icon))
				.setImageDrawable(((ResolveInfo) getItem(position))
						.loadIcon(packageManager));
		return convertView;
	}
}
