/*
 * Carries one finished bitmap and its target view so that ImageLoaderThread can apply the result
 * on the UI thread.
 */
package factory.widgets.FlipClockClean;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapDisplayer implements Runnable {

    public BitmapDisplayer(CachingImageLoader loader, Bitmap bitmap, ImageView iv) {
        owner = loader;
        this.bitmap = bitmap;
        this.imageView = iv;
    }

    @Override
    public final void run() {
        // A null bitmap means the download or the decode failed, so the stub drawable is shown
        // instead.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            this.imageView.setImageResource(R.drawable.stub);
        }
    }

    Bitmap bitmap;
    ImageView imageView;
	final CachingImageLoader owner;
}
