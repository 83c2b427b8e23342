/*
 * Lists the image skins found in the skins folder on external storage and lets the user apply one.
 * The skinFiles field is filled once, when the object is built, by listSkinFiles; that method
 * creates the folders if needed and collects .jpg, .gif and .png paths. onCreate and onResume turn
 * those paths into parallel arrays of file names, titles and empty subtitles for an ItemAdapter.
 * Tapping a row opens a confirmation dialog whose OK listener gets the row position, which matches
 * the order of skinTitles.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Contained Activity
public class ShowSkins extends Activity implements AdapterView.OnItemClickListener {
	// Members
	final List skinFiles = listSkinFiles();
	/**
	 * Reference to this activity, assigned at construction.
	 */
	Context context = this;
	/**
	 * Titles shown in the list. The field is static, so the latest build from any instance
	 * overwrites it, and onItemClick reads it by row position.
	 */
	static String[] skinTitles;
	private static String[] skinSubtitles;

	ListView skinList;
	ItemAdapter skinAdapter;
	private static String[] fileNames;

	/**
	 * Runs from the field initializer, so once per construction of the activity. Returns the full
	 * paths of image files directly inside the large folder, in the order listFiles gives them.
	 */
	private static List listSkinFiles() {
		List skinFileList = new ArrayList();

		File sdDir1 = new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/");
		// mkdir creates only one level, so the parent skins folder has to exist before large is
		// made below.
		if (!sdDir1.exists() && !sdDir1.isDirectory()) {
			String s = Environment.getExternalStorageDirectory().toString();
			new File((new StringBuilder(String.valueOf(s))).append("/factory.widgets.skins/").toString()).mkdir();
		}

		File sdDir2 = new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large");
		if (!sdDir2.exists() && !sdDir2.isDirectory()) {
			String s = Environment.getExternalStorageDirectory().toString();
			new File((new StringBuilder(String.valueOf(s))).append("/factory.widgets.skins/large").toString()).mkdir();
		}

		File directory1 = new File(Environment.getExternalStorageDirectory() + "/factory.widgets.skins/large/");
		File[] fList = directory1.listFiles();
		// Directory missing or unreadable
		if (fList == null) {
			return skinFileList;
		}
		for (int i = 0; i < fList.length; i++) {
			File file = fList[i];
			String path = file.getPath();

			// The extension is whatever follows the last dot in the full path. A file with no dot
			// yields text like "skins/large/name", which matches none of the three types, so the
			// file is skipped. Lowercasing lets "PNG" or "Jpg" through too.
			int pos = path.lastIndexOf(".");
			String extension = path.substring(pos + 1, path.length()).toLowerCase();
			if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png")) {
				skinFileList.add(file.getPath());
			}
		}
		return skinFileList;
	}

	// *******************************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -------------- ADLISTENER -----------------------------------------------------------------

		// Set Contentview
		setContentView(R.layout.skinchooser);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder;
		adRequestBuilder = new AdRequest.Builder();
		adView.loadAd(adRequestBuilder.build());
		adView.setVisibility(View.GONE);
		adView.setAdListener(new ShowSkinsAdListener(this, adView));

		// -------------- END ADLISTENER -----------------------------------------------------------------

		// ---- Update display ----
		View root1 = getWindow().getDecorView().findViewById(android.R.id.content);
		root1.invalidate();

		// Click Listeners
		Button backButton1 = (Button) findViewById(R.id.button2);
		// closeClickListener is created at construction with this activity, and is attached here
		// and again in onResume.
		backButton1.setOnClickListener(closeClickListener);

		// Collect file names, titles and subtitles of the skins
		List skinNames = new ArrayList();
		List skinTitles1 = new ArrayList();
		List skinSubtitles1 = new ArrayList();
		// The three lists are built in the same order as skinFiles, so one index refers to the
		// same skin in each.
		int limit = skinFiles.size();
		for (int i = 0; i < limit; i++) {
			// Full Path
			String p = (String) skinFiles.get(i);

			// File name
			File ff = new File(p);
			skinNames.add(ff.getName());

			// Subtitle
			skinSubtitles1.add("");

			// Get title via file name, by removing extension
			String title = stripExtension(new File((String) skinFiles.get(i)));
			// Underscores become spaces, so "Dark_Wood.png" is titled "Dark Wood".
			title = title.replaceAll("_", " ");
			skinTitles1.add(title);

		}
		fileNames = (String[]) skinNames.toArray(new String[skinNames.size()]);
		// Set title names
		skinTitles = (String[]) skinTitles1.toArray(new String[skinTitles1.size()]);
		// Set subtitle names
		skinSubtitles = (String[]) skinSubtitles1.toArray(new String[skinSubtitles1.size()]);

		skinList = (ListView) findViewById(R.id.listView1);

		// The adapter receives the arrays in this order, so list positions match indices into
		// skinTitles.
		skinAdapter = new ItemAdapter(this, skinTitles, skinSubtitles, fileNames);
		// Install Skin Adapter
		skinList.setAdapter(skinAdapter);

		skinList.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Apply Skin");
		// position indexes the static titles array, which holds the same order the adapter shows.
		alertDialogBuilder.setMessage("Press 'OK' to apply\n" + skinTitles[position]);
		alertDialogBuilder.setIcon(R.drawable.down32);

		// The OK listener is given the row position; Cancel gets its own listener with only this
		// activity.
		alertDialogBuilder.setPositiveButton("Ok", new SkinApplyClickListener(this, position));

		alertDialogBuilder.setNegativeButton("Cancel", new SkinCancelClickListener(this));

		alertDialogBuilder.show();
	}

	// *********************************************************************
	// Close button
	// *********************************************************************
	public View.OnClickListener closeClickListener = new ShowSkinsCloseClickListener(this);

	// *********************************************************************************************
	private static String stripExtension(File f) {
		// Removes everything from the last dot on: "a.b.png" gives "a.b", a name without a dot is
		// kept whole, and a name whose only dot is first, like ".png", gives an empty string.
		int dotPos;
		String filename = f.getName();

		dotPos = filename.lastIndexOf('.');
		if (dotPos != -1) {
			if (dotPos == 0) {
				filename = "";
			} else
				filename = filename.substring(0, dotPos);
		}

		return filename;
	}

	@Override
	protected void onResume() {
		// onResume runs after onCreate and on every return to the foreground. It sets the content
		// view again, replacing the views built in onCreate with a fresh layout, banner and list.
		super.onResume();

		// ---- Update display ----
		getWindow().getDecorView().invalidate();
		super.onResume();

		// -------------- ADLISTENER -----------------------------------------------------------------

		// Set Contentview
		setContentView(R.layout.skinchooser);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder;
		adRequestBuilder = new AdRequest.Builder();
		adView.loadAd(adRequestBuilder.build());
		adView.setVisibility(View.GONE);
		// This banner uses a different listener class from the one set in onCreate.
		adView.setAdListener(new ShowSkinsBannerAdListener(this, adView));

		// -------------- END ADLISTENER -----------------------------------------------------------------

		// ---- Update display ----
		View root1 = getWindow().getDecorView().findViewById(android.R.id.content);
		root1.invalidate();

		// Click Listeners
		Button backButton1 = (Button) findViewById(R.id.button2);
		backButton1.setOnClickListener(closeClickListener);

		// Collect file names, titles and subtitles of the skins
		List skinNames = new ArrayList();
		List skinTitles1 = new ArrayList();
		List skinSubtitles1 = new ArrayList();

		// skinFiles was read once at construction, so this rebuild shows the same files; skins
		// added to the folder later appear only in a new instance of the activity.
		int limit = skinFiles.size();
		for (int i = 0; i < limit; i++) {
			// Full Path
			String p = (String) skinFiles.get(i);

			// File name
			File ff = new File(p);
			skinNames.add(ff.getName());

			// Subtitle
			skinSubtitles1.add("");

			// Get title via file name, by removing extension
			String title = stripExtension(new File((String) skinFiles.get(i)));
			title = title.replaceAll("_", " ");
			skinTitles1.add(title);

		}
		fileNames = (String[]) skinNames.toArray(new String[skinNames.size()]);
		// Set title names
		skinTitles = (String[]) skinTitles1.toArray(new String[skinTitles1.size()]);
		// Set subtitle names
		skinSubtitles = (String[]) skinSubtitles1.toArray(new String[skinSubtitles1.size()]);

		skinList = (ListView) findViewById(R.id.listView1);

		skinAdapter = new ItemAdapter(this, skinTitles, skinSubtitles, fileNames);
		// Install Skin Adapter
		skinList.setAdapter(skinAdapter);

		skinList.setOnItemClickListener(this);

	}

}
