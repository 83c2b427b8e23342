/*
 * Decodes an image file into a bitmap off the main thread for one ImageView. The path is stored so
 * ImageLoader can tell whether a running task already serves a request, and the result is applied
 * only if the view's AsyncDrawable still points at this task.
 */
package factory.widgets.FlipClockClean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends AsyncTask {
	public BitmapWorkerTask(ImageLoader loader, ImageView imageView) {
		this.loader = loader;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		path = ((String[])params)[0];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Sample size 2 decodes at half width and half height, so a quarter of the pixels;
		// outWidth and outHeight are fields the decoder writes, not limits.
		options.inSampleSize = 2;
		options.outWidth = 150;
		options.outHeight = 94;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected final void onPostExecute(Object bitmapObject) {
		Bitmap bitmap = (Bitmap) bitmapObject;
		if (imageViewReference != null) {
			final ImageView imageView = imageViewReference.get();
			final BitmapWorkerTask bitmapWorkerTask = ImageLoader.getBitmapWorkerTask(imageView);
			// A view reused for another path holds a newer task, so a stale result is dropped; if
			// the view was collected, the lookup returns null and nothing is set.
			if (this == bitmapWorkerTask) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	private final WeakReference<ImageView> imageViewReference;
	private String path;
	final ImageLoader loader;

	public final String getPath() {
		return path;
	}
}
