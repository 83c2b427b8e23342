/*
 * A black placeholder drawable set on an ImageView while its bitmap loads. It keeps the loading
 * task behind a weak reference so ImageLoader can find, compare or cancel the task tied to a view.
 */
package factory.widgets.FlipClockClean;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends ColorDrawable {
	public final BitmapWorkerTask getBitmapWorkerTask() {
		// Returns null once the task has been garbage collected.
		return bitmapWorkerTaskReference.get();
	}

	public AsyncDrawable(ImageLoader loader, BitmapWorkerTask bitmapWorkerTask) {
		super(Color.BLACK);
		this.loader = loader;
		bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
	}

	private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;
	final ImageLoader loader;
}
