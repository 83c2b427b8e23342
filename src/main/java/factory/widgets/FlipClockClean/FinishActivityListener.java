/*
 * Closes the CountdownConfiguration activity on a click; unlike the save path, it sets no result
 * before finishing.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    FinishActivityListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        configuration.finish();
    }

}
