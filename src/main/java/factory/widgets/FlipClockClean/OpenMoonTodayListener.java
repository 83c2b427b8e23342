/*
 * Click handler that opens the Moontoday screen with request code 0, then finishes the
 * MoonPhaseList so back navigation does not return to it.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class OpenMoonTodayListener implements View.OnClickListener{
	final MoonPhaseList activity;

	OpenMoonTodayListener(MoonPhaseList list) {
		activity = list;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, Moontoday.class);
		activity.startActivityForResult(intent, 0);
		activity.finish();
	}
}
