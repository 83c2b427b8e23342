/*
 * Holds the three child views of a skin row so that ItemAdapter can skip repeated findViewById
 * calls.
 */
package factory.widgets.FlipClockClean;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    TextView title;
    TextView subtitle;
    ImageView thumbnail;
}
