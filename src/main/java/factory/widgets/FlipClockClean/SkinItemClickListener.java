/*
 * Gallery click handler for skins. It decodes the chosen file into the preview image and saves its
 * path under the shared preference 'skinchoice'. It then shows the file name without its extension
 * in a toast.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

// create an OnItemClickListener
final class SkinItemClickListener implements AdapterView.OnItemClickListener {
		SkinItemClickListener(HelloGallery helloGallery, List<String> skinPaths) {
			this.gallery = helloGallery;
			this.paths = skinPaths;
		}
		final HelloGallery gallery;
		private final List<String> paths;

		@Override
		public final void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			// Position indexes the same path list the gallery was built with, so it must stay in
			// range of that list.
			String temp = paths.get(position);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			options.inSampleSize = 1;
			Bitmap bitmap = BitmapFactory.decodeFile(temp, options);

			gallery.previewImage.setImageBitmap(bitmap);
			
			//use Shared Prefs to store skin choice
			SharedPreferences klkprefs = gallery.context.getSharedPreferences("prefs",Activity.MODE_PRIVATE);
			SharedPreferences.Editor spe= klkprefs.edit();					
			spe.putString("skinchoice", paths.get(position));
			spe.commit();
			// For example, '/skins/Blue.png' is shown as 'You selected Blue', assuming
			// stripExtension drops the final extension.
			String title = HelloGallery.stripExtension(new File(temp));
            Toast.makeText(gallery, "You selected " + title , Toast.LENGTH_SHORT).show();

		}

	
}
