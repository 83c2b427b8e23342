/*
 * Gallery adapter with one item per image file path. Each item view is a new 200 by 133 ImageView,
 * decoded from its file, stretched to fit, and given the theme's gallery item background.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

//Adapter loads the images
public final class GalleryImageAdapter extends BaseAdapter {
	
	    private Context context;
	    private List<String> imagePaths;
	    /**
	     * Resource id of the theme's item background, or 0 when the theme does not set it.
	     */
	    int mGalleryItemBackground;
	    final HelloGallery gallery;
	    
	    public GalleryImageAdapter(HelloGallery helloGallery, Context c, List<String> paths) {
			this.gallery=helloGallery;
	    	context = c;
	        imagePaths = paths;
	        // Reads the first attribute listed in StyleableIds.androidThemeAttrs from the gallery
	        // activity's theme. The array is recycled as soon as the id is read.
	        TypedArray a = helloGallery.obtainStyledAttributes(StyleableIds.androidThemeAttrs);
	        mGalleryItemBackground = a.getResourceId(0,0);
	        a.recycle();
	    }
	    @Override
		public final int getCount() {
	        return imagePaths.size();
	    }
	    @Override
		public final Object getItem(int position) {
	        // Both the item and its id are just the position, not the path.
	        return position;
	    }
	    @Override
		public final long getItemId(int position) {
	        return position;
	    }
	 
	    @Override
		public final View getView(int position, View convertView, ViewGroup parent) {
	    	
            // convertView is ignored, so every call builds a new view and decodes the file again.
            ImageView i = new ImageView(context);
            i.setImageBitmap(BitmapFactory.decodeFile(this.imagePaths.get(position).toString()));
	    	
	        i.setLayoutParams(new Gallery.LayoutParams(200, 133));
	        i.setScaleType(ImageView.ScaleType.FIT_XY);
	        i.setBackgroundResource(mGalleryItemBackground);
	         
	        return i;
	    }

}
