/*
 * Reloads the phase list by starting a new instance of the same activity and then finishing the
 * current one.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoonPhaseListRefreshClickListener implements View.OnClickListener {

	MoonPhaseListRefreshClickListener(MoonPhaseList phaseList) {
		this.phaseList = phaseList;
	}

	final MoonPhaseList phaseList;
	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(phaseList, MoonPhaseList.class);
		phaseList.startActivityForResult(myIntent, 0);
		phaseList.finish();
	}
}
