/*
 * Switches from the calendar to the phase list by starting that activity and finishing the
 * calendar, so it leaves the back stack.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MooncalendarToPhaseListClickListener implements View.OnClickListener {

	MooncalendarToPhaseListClickListener(Mooncalendar mooncalendar) {
		this.calendar = mooncalendar;
	}

	final Mooncalendar calendar;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(calendar, MoonPhaseList.class);
		calendar.startActivityForResult(intent, 0);
		calendar.finish();
	}
}
