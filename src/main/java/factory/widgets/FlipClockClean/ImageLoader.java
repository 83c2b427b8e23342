/*
 * Starts asynchronous image loads into ImageViews, keeping a load already running for the same
 * path and cancelling one running for a different path. The view's drawable is the link between
 * them: each load puts on the view an AsyncDrawable that points at its BitmapWorkerTask, and
 * getBitmapWorkerTask reads that task back.
 */
package factory.widgets.FlipClockClean;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageLoader {
	public final void loadImage(String path, ImageView imageView) {
		final BitmapWorkerTask existingWorkerTask = getBitmapWorkerTask(imageView);
		boolean isPerformLoad = false;
		if (existingWorkerTask != null) {
			String existingPath = existingWorkerTask.getPath();
			boolean isDefinitionEqual = existingPath != null
					&& existingPath.equals(path);

			// For example, a recycled row asking again for the same file keeps its running task,
			// while a request for another file cancels it.
			if (!isDefinitionEqual) {
				existingWorkerTask.cancel(true);
				isPerformLoad = true;
			}
		} else {
			isPerformLoad = true;
		}
		if (isPerformLoad) {
			final BitmapWorkerTask workerTask = new BitmapWorkerTask(this,
					imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(this,
					workerTask);
			// Set before execute, so onPostExecute and later calls find this task on the view.
			imageView.setImageDrawable(asyncDrawable);
			workerTask.execute(new String[] { path });
		}
	}

	/**
	 * Returns null for a null view, for a view showing any other drawable, or once the task has
	 * been collected.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {

		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}
}
