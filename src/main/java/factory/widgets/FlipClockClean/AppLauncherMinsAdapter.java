/*
 * Binds ResolveInfo entries to rows for the second launcher picker, loading each label and icon
 * through the given PackageManager. The mins activity provides the inflater, and the adapter reads
 * its items by position from the list passed in.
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

final class AppLauncherMinsAdapter extends ArrayAdapter {
	AppLauncherMinsAdapter(AppLauncherMins mins,
			PackageManager packageManager, List list) {
		super(mins, R.layout.row, list);
		this.mins = mins;
		this.packageManager = packageManager;
	}

	final AppLauncherMins mins;
	private PackageManager packageManager = null;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows its previous entry, so both the label and the icon are
		// overwritten on every call.
		if (convertView == null)
			convertView = mins.getLayoutInflater().inflate(R.layout.row, parent,
					false);
		((TextView) convertView.findViewById(R.id.label))
				.setText(((ResolveInfo) getItem(position))
						.loadLabel(packageManager));
		((ImageView) convertView.findViewById(R.id.icon))
				.setImageDrawable(((ResolveInfo) getItem(position))
						.loadIcon(packageManager));
		return convertView;
	}
}
