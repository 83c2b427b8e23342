/*
 * Switches from the today view to the phase list and then finishes the today view.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoontodayToPhaseListClickListener implements View.OnClickListener {

	MoontodayToPhaseListClickListener(Moontoday moontoday) {
		this.today = moontoday;
	}

	final Moontoday today;
	@Override
	public final void onClick(View view) {
		// The intent is built from the base context, but it is still started through the activity.
		Intent intent = new Intent(today.getBaseContext(), MoonPhaseList.class);
		today.startActivityForResult(intent, 0);
		today.finish();
	}
}
