/*
 * Holds the pending thumbnail requests as a stack that CachingImageLoader and its worker thread
 * share.
 */
package factory.widgets.FlipClockClean;

import android.widget.ImageView;

import java.util.Stack;

final class ImageQueue {
    final CachingImageLoader owner;
    Stack photoStack;

    ImageQueue(CachingImageLoader loader) {
    	owner = loader;
        photoStack= new Stack();
    }

    public final void cancelRequest(ImageView imageView) {
        // The index advances only when nothing is removed, because remove shifts later entries
        // down; for [A, B, A] and view A, only B remains.
        for(int j=0 ;j<photoStack.size();) {
            if(((PhotoToLoad)photoStack.get(j)).imageView == imageView) {
                photoStack.remove(j);
            } else {
                ++j;
            }
        }
    }
}
