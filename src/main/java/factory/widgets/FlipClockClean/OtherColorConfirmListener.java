/*
 * Applies the colour picked in the configuration's colorDialog to the "other" colour. It stores
 * the colour in the private "prefs" file, sets it as otherColorView's background and keeps it in
 * otherColor. commit() writes synchronously, before the preview updates.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class OtherColorConfirmListener implements DialogInterface.OnClickListener {
    final CountdownConfiguration configuration;

    OtherColorConfirmListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        SharedPreferences pref = configuration.context
                .getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The key is "colorother" plus the widget id; for example, widget 7 gives "colorother7",
        // so each widget keeps its own value.
        editor.putInt(
                new StringBuilder().append("colorother")
                        .append(configuration.widgetId).toString(),
                configuration.colorDialog.getSelectedColor());
        editor.commit();
        configuration.otherColorView.setBackgroundColor(configuration.colorDialog
                .getSelectedColor());
        configuration.otherColor = configuration.colorDialog.getSelectedColor();
    }

}
