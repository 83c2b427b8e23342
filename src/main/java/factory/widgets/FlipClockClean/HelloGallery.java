/*
 * Builds a gallery of skin images from a folder on external storage. onCreate creates the skins
 * folder and its large subfolder when they are absent, then collects the paths of jpg, gif and png
 * files in the subfolder. It hands that same list to both the GalleryImageAdapter and the
 * SkinItemClickListener, so a clicked position indexes the path that was shown.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HelloGallery extends Activity {
	ImageView previewImage;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_main);
		Gallery picGallery = (Gallery) findViewById(R.id.Gallery01);
		List<String> skinPaths = new ArrayList<String>();

		File sdcard = new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/");

		if (!sdcard.exists() && !sdcard.isDirectory()) {
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().toString();
			File MyDirectory = new File(ExternalStorageDirectoryPath
					+ "/factory.widgets.skins/");
			MyDirectory.mkdir();

		}

		// mkdir creates one level only, so the parent folder above has to exist before this
		// subfolder can be made.
		File sdcardnew = new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/large");

		if (!sdcardnew.exists() && !sdcardnew.isDirectory()) {
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().toString();
			File MyDirectory = new File(ExternalStorageDirectoryPath
					+ "/factory.widgets.skins/large");
			MyDirectory.mkdir();

		}

		File f = new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/large/");

		File pictureDirFiles[] = f.listFiles();
		// Missing or unreadable folder: an empty gallery
		if (pictureDirFiles == null)
			pictureDirFiles = new File[0];
		for (int i = 0; i < pictureDirFiles.length; i++) {
			File currentPic = pictureDirFiles[i];
			String filePath = currentPic.getPath();
			// The extension is everything after the last dot of the whole path, lower-cased:
			// "Skin.PNG" gives "png". A file named "readme" here yields "skins/large/readme" and
			// is skipped.
			String ext = filePath
					.substring(filePath.lastIndexOf(".") + 1,
							filePath.length()).toLowerCase();

			if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png"))
				skinPaths.add((currentPic.getPath()));
		}

		picGallery.setAdapter(new GalleryImageAdapter(this, this, skinPaths));
		previewImage = (ImageView) findViewById(R.id.ImageView01);
		picGallery.setOnItemClickListener(new SkinItemClickListener(this, skinPaths));

	}


	/**
	 * Returns the file name without its last extension: "a.b.png" gives "a.b", "noext" stays as it
	 * is, and ".hidden" becomes empty.
	 */
	public static String stripExtension(File file) {
		String s = file.getName();
		int i = s.lastIndexOf('.');
		if (i != -1) {

			if (i == 0) {
				s = "";
			} else {
				s = s.substring(0, i);
			}
		}
		return s;
	}
}
