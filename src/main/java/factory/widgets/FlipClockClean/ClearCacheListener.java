/*
 * Click handler that empties the thumbnail loader's memory and disk caches, then notifies the skin
 * adapter so visible rows rebind and fetch their images again.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class ClearCacheListener implements View.OnClickListener {

    ClearCacheListener(LazyLoadMainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.skinAdapter.imageLoader.clearCache();
        activity.skinAdapter.notifyDataSetChanged();
    }

    final LazyLoadMainActivity activity;
}
