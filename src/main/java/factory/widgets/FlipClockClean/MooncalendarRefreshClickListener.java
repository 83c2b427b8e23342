/*
 * Refreshes the calendar by starting a new Mooncalendar instance and then finishing the current
 * one.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MooncalendarRefreshClickListener implements View.OnClickListener {

	MooncalendarRefreshClickListener(Mooncalendar mooncalendar) {
		this.calendar = mooncalendar;
	}

	final Mooncalendar calendar;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(calendar, Mooncalendar.class);
		calendar.startActivityForResult(intent, 0);
		calendar.finish();
	}
}
