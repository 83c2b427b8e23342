/*
 * Click handler that closes the InfoActivity it was built with.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class InfoCloseListener implements android.view.View.OnClickListener {

    InfoCloseListener(InfoActivity infoActivity) {
        activity = infoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final InfoActivity activity;
}
