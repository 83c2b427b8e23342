/*
 * Worker loop for CachingImageLoader. It sleeps on the request stack while the stack is empty,
 * pops the newest request and gets its bitmap from disk or the network. It caches the result and
 * posts it to the view's activity if the view still wants that URL.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoaderThread extends Thread {
	final CachingImageLoader owner;
    ImageLoaderThread(CachingImageLoader loader) {
    	owner = loader;
    }

    @Override
    public final void run() {
        try {
            while(true) {
                synchronized (owner.queue.photoStack) {
                    if(owner.queue.photoStack.size() == 0) {
                        owner.queue.photoStack.wait();
                    }
                }
                if(owner.queue.photoStack.size() != 0) {
                    PhotoToLoad photoToLoad;
                    synchronized (owner.queue.photoStack) {
                        // Popping from a stack serves the request pushed last first, so the rows
                        // bound most recently load first.
                        photoToLoad = (PhotoToLoad) owner.queue.photoStack.pop();
                    }
                    Bitmap bmp = owner.downloadBitmap(photoToLoad.url);
                    owner.memoryCache.put(photoToLoad.url, bmp);
                    // Views are recycled, so the tag is compared with the request URL; on a
                    // mismatch the view was rebound and the bitmap is only cached.
                    if(((String)photoToLoad.imageView.getTag()).equals(photoToLoad.url)) {
                        BitmapDisplayer bd = new BitmapDisplayer(owner, bmp, photoToLoad.imageView);
                        // The view's context is cast to Activity because runOnUiThread is needed
                        // to touch the view.
                        Activity activity =(Activity)photoToLoad.imageView.getContext();
                        activity.runOnUiThread(bd);
                    }
                }
                // An interrupt ends the loop either here or through InterruptedException thrown
                // while waiting.
                if(Thread.interrupted())
                    break;
            }
        } catch (InterruptedException e) {}
    }
}
