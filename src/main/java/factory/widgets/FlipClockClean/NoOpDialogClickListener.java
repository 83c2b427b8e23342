/*
 * Ignores the dialog button click entirely; the stored CountdownConfiguration reference is never
 * read by onClick.
 */
package factory.widgets.FlipClockClean;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final CountdownConfiguration configuration;

    NoOpDialogClickListener(CountdownConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }

}
