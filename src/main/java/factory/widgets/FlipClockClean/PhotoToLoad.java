/*
 * One pending thumbnail request that pairs a URL with the view meant to show it; ImageQueue
 * matches entries by view identity.
 */
package factory.widgets.FlipClockClean;

import android.widget.ImageView;

final class PhotoToLoad {
    final CachingImageLoader owner;
    public String url;
    public ImageView imageView;

    public PhotoToLoad(CachingImageLoader loader, String u, ImageView i) {
    	owner = loader;
        this.url = u;
        this.imageView = i;
    }
}
