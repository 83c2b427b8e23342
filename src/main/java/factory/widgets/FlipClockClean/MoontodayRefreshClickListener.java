/*
 * Refreshes the today view by starting a new Moontoday instance and finishing the current one.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class MoontodayRefreshClickListener implements View.OnClickListener {

	MoontodayRefreshClickListener(Moontoday moontoday) {
		this.today = moontoday;
	}

	final Moontoday today;
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(today, Moontoday.class);
		today.startActivityForResult(intent, 0);
		today.finish();
	}
}
