/*
 * Dismisses the clicked dialog for any button id; SaveSettingsClickListener uses it for the OK
 * button of its missing-weather-location alert.
 */
package factory.widgets.FlipClockClean;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SaveSettingsClickListener parent;

    DismissDialogListener(SaveSettingsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
