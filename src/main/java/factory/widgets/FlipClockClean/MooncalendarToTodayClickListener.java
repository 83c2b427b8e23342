/*
 * Switches from the calendar to the today view, finishing the calendar so only the new screen
 * remains.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MooncalendarToTodayClickListener implements View.OnClickListener {

	MooncalendarToTodayClickListener(Mooncalendar mooncalendar) {
		this.calendar = mooncalendar;
	}

	final Mooncalendar calendar;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(calendar, Moontoday.class);
		calendar.startActivityForResult(intent, 0);
		calendar.finish();
	}
}
