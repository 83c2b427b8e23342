/*
 * Click handler that closes the skin list by finishing the LazyLoadMainActivity it was built with.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class FinishListener implements View.OnClickListener {

    FinishListener(LazyLoadMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final LazyLoadMainActivity activity;
}
