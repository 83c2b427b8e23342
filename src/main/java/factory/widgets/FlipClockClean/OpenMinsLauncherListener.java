/*
 * Opens the AppLauncherMins activity for the widget being configured, passing the widget id as the
 * "appWidgetId" extra. setFlags replaces any earlier flags on the intent with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class OpenMinsLauncherListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    OpenMinsLauncherListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        Intent c = new Intent(configuration.getBaseContext(), AppLauncherMins.class);
        c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.putExtra("appWidgetId", configuration.widgetId);
        configuration.startActivity(c);
    }

}
