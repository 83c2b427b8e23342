/*
 * Holds a thumbnail row's title and image views so that ImageAdapter can rebind recycled rows
 * without lookups.
 */
package factory.widgets.FlipClockClean;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView title;
    public ImageView thumbnail;
}
