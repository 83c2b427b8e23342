/*
 * Applies the colour picked in the configuration's colorDialog to the hour digits. It stores the
 * colour in the private "prefs" file, paints hourColorView with it and keeps it in hourColor.
 * commit() writes synchronously, so the saved value is on disk before the preview and field
 * change.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class HourColorConfirmListener implements DialogInterface.OnClickListener {
    final CountdownConfiguration configuration;

    HourColorConfirmListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        SharedPreferences pref = configuration.context
                .getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The key is "colorhr" plus the widget id; for example, widget 7 gives "colorhr7", so each
        // widget keeps its own hour colour.
        editor.putInt(new StringBuilder().append("colorhr")
                .append(configuration.widgetId).toString(), configuration.colorDialog
                .getSelectedColor());
        editor.commit();
        configuration.hourColorView
                .setBackgroundColor(configuration.colorDialog.getSelectedColor());
        configuration.hourColor = configuration.colorDialog.getSelectedColor();
    }

}
