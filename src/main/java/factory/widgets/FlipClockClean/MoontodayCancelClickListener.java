/*
 * Closes the today view with RESULT_CANCELED, so the caller receives a cancel result.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.view.View;

final class MoontodayCancelClickListener implements View.OnClickListener {

	MoontodayCancelClickListener(Moontoday moontoday) {
		this.today = moontoday;
	}

	final Moontoday today;
	@Override
	public final void onClick(View view) {
		today.setResult(Activity.RESULT_CANCELED);
		today.finish();
	}
}
