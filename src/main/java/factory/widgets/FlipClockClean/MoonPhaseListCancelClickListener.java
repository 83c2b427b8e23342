/*
 * Closes the phase list with RESULT_CANCELED, so the caller receives a cancel result.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.view.View;

final class MoonPhaseListCancelClickListener implements View.OnClickListener {

	MoonPhaseListCancelClickListener(MoonPhaseList phaseList) {
		this.phaseList = phaseList;
	}

	final MoonPhaseList phaseList;
	@Override
	public final void onClick(View v) {
		phaseList.setResult(Activity.RESULT_CANCELED);
		phaseList.finish();
	}

}
