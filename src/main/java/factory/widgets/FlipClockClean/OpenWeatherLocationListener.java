/*
 * Opens FindWeatherLocation for the widget being configured, with FLAG_ACTIVITY_NEW_TASK set. It
 * forwards the widget id and the "weatherCode" and "weatherName" strings taken from the extras
 * bundle supplied at construction. The bundle is read at click time, not copied earlier.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenWeatherLocationListener implements View.OnClickListener {
    final CountdownConfiguration configuration;

    OpenWeatherLocationListener(CountdownConfiguration configuration,
            Bundle extras) {
        this.configuration = configuration;
        this.extras = extras;
    }

    private final Bundle extras;

    @Override
    public final void onClick(View view) {
        Bundle bundleClock = new Bundle();
        // Bundle.getString gives null for a missing key, and that null is still put into the new
        // bundle under the same name.
        bundleClock.putString("weatherCode", extras.getString("weatherCode"));
        bundleClock.putString("weatherName", extras.getString("weatherName"));
        Intent c = new Intent(configuration.getBaseContext(),
                FindWeatherLocation.class);
        c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.putExtra("appWidgetId", configuration.widgetId);
        c.putExtras(bundleClock);
        configuration.startActivity(c);
    }

}
