/*
 * Loads remote images into ImageViews through a memory map, a disk cache and one background
 * worker. display answers from memoryCache when it can. Otherwise it drops older requests for the
 * same view, pushes a PhotoToLoad on the shared stack, wakes the worker and shows the stub.
 * ImageLoaderThread pops requests, calls downloadBitmap, stores the result in memoryCache and
 * posts it through BitmapDisplayer.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

public final class CachingImageLoader {

    public CachingImageLoader(Context context) {
        this.stubResId = R.drawable.stub;
        this.memoryCache = new HashMap();
        this.queue = new ImageQueue(this);
        this.loaderThread = new ImageLoaderThread(this);
        this.loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        // External storage is used only while it is mounted; otherwise the app's private cache
        // directory holds the downloaded files.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            this.cacheDir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "LazyList");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    public final void display(String url, ImageView imageView) {
        if (this.memoryCache.containsKey(url)) {
            imageView.setImageBitmap((Bitmap)this.memoryCache.get(url));
        } else {
            // Dropping earlier queued requests for this view keeps a recycled row from getting
            // work for a URL it no longer shows.
            this.queue.cancelRequest(imageView);
            PhotoToLoad photoToLoad = new PhotoToLoad(this, url, imageView);
            // Push and notifyAll must hold the stack's monitor, because the worker waits on that
            // same object.
            synchronized(this.queue.photoStack) {
                this.queue.photoStack.push(photoToLoad);
                this.queue.photoStack.notifyAll();
            }
            // A Thread can be started only once, so the worker starts on the first cache miss and
            // later misses only wake it.
            if (this.loaderThread.getState() == Thread.State.NEW) {
                this.loaderThread.start();
            }
            imageView.setImageResource(R.drawable.stub);
        }
    }

    Bitmap downloadBitmap(String url) {
        // The disk file is named by the decimal hash of the URL, so a hash of -1234 gives the file
        // -1234 inside cacheDir.
        String filename = String.valueOf(url.hashCode());
        java.io.File bitmapFile = new java.io.File(this.cacheDir, filename);
        // A missing file makes the decode throw inside decodeSampledBitmap and return null, which
        // is how a disk miss is detected.
        Bitmap bitmap = CachingImageLoader.decodeSampledBitmap(bitmapFile);
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(bitmapFile)) {
                StreamUtils.copyStream(in, out);
                out.close();
                // Decoding from the saved file rather than the stream gives fresh and cached
                // images the same downsampling.
                bitmap = CachingImageLoader.decodeSampledBitmap(bitmapFile);
            } catch (Exception ex) {
                ex.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    private static Bitmap decodeSampledBitmap(java.io.File bitmapFile) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // This bounds-only pass reads width and height without allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            java.io.FileInputStream in = new java.io.FileInputStream(bitmapFile);
            BitmapFactory.decodeStream(in, null, decodeOptions);
            in.close();
            int currentWidth = decodeOptions.outWidth;
            int currentHeight = decodeOptions.outHeight;
            int scaleFactor = 1;
            // Doubles per halving while both sides stay at least 70 px, since the sample size is
            // taken as a power of two. Example: 400×300 becomes 200×150, then 100×75, giving 4.
            while (true) {
                if ((currentWidth / 2) < 70 || (currentHeight / 2) < 70) {
                    break;
                }
                currentWidth /= 2;
                currentHeight /= 2;
                scaleFactor *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scaleFactor;
            in = new java.io.FileInputStream(bitmapFile);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException ioException) {
        }
        return bitmap;
    }

    public final void clearCache() {
        // Empties both caches; views that already show a bitmap keep it until they are bound
        // again.
        this.memoryCache.clear();
        java.io.File[] files = this.cacheDir.listFiles();
        for (java.io.File file : files) {
            file.delete();
        }
    }

    /**
     * Maps each URL string to whatever bitmap the worker produced for it; only clearCache removes
     * entries.
     */
    HashMap memoryCache;
    final int stubResId;
    ImageQueue queue;
    ImageLoaderThread loaderThread;
    private java.io.File cacheDir;
}
