/*
 * Opens ShowSkins for the widget being configured, with the widget id under the "appWidgetId"
 * extra. setFlags overwrites any earlier intent flags with FLAG_ACTIVITY_NEW_TASK alone.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.view.View;

final class OpenSkinsListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    OpenSkinsListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        Intent c = new Intent(configuration.getBaseContext(), ShowSkins.class);
        c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.putExtra("appWidgetId", configuration.widgetId);
        configuration.startActivity(c);
    }

}
