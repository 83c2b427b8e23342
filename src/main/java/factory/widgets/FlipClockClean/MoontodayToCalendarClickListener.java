/*
 * Switches from the today view to the calendar and finishes the today view, so it leaves the back
 * stack.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoontodayToCalendarClickListener implements View.OnClickListener {

	MoontodayToCalendarClickListener(Moontoday moontoday) {
		this.today = moontoday;
	}

	final Moontoday today;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(today, Mooncalendar.class);
		today.startActivityForResult(intent, 0);
		today.finish();
	}
}
