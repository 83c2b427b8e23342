/*
 * Opens the moon calendar from the phase list and finishes the list, so that screen is removed
 * from the back stack.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoonPhaseCalendarClickListener implements View.OnClickListener {

	MoonPhaseCalendarClickListener(MoonPhaseList phaseList) {
		this.phaseList = phaseList;
	}

	final MoonPhaseList phaseList;
	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(phaseList, Mooncalendar.class);
		phaseList.startActivityForResult(myIntent, 0);
		phaseList.finish();
	}
}
