/*
 * Closes the calendar with RESULT_CANCELED, so the caller receives a cancel result.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.view.View;

final class MooncalendarCancelClickListener implements View.OnClickListener {

	MooncalendarCancelClickListener(Mooncalendar mooncalendar) {
		this.calendar = mooncalendar;
	}

	final Mooncalendar calendar;
	@Override
	public final void onClick(View view) {
		calendar.setResult(Activity.RESULT_CANCELED);
		calendar.finish();
	}
}
