/*
 * Opens the AppLauncher activity for the widget being configured, passing the widget id as the
 * "appWidgetId" extra. setFlags replaces any earlier flags on the intent with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class OpenAppLauncherListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    OpenAppLauncherListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(configuration.getBaseContext(), AppLauncher.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("appWidgetId", configuration.widgetId);
        configuration.startActivity(i);
    }

}
