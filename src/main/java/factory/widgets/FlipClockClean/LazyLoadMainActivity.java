/*
 * Lists downloadable clock skins. onCreate starts an ad, creates the skins folder and its large
 * subfolder when absent, shows a progress dialog the user cannot cancel, and starts ClearCacheTask
 * with this activity. populateSkinList reads down.conf from the large folder line by line,
 * reverses the lines and binds them to the ListView. An ImageAdapter and an ItemClickListener
 * share that array. onDestroy stops the adapter's image loader thread once the list exists.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class LazyLoadMainActivity extends Activity {
	ListView skinList;
	ProgressDialog loadingDialog;
	public String currentSkin;
	ProgressDialog downloadDialog;
	static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	URL skinUrl = null;
	ImageAdapter skinAdapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lazymain);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		mAdView.setVisibility(View.GONE);
		mAdView.setAdListener(new LazyLoadAdLoadedListener(this, mAdView));
		File sdcard = new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/");

		if (!sdcard.exists() && !sdcard.isDirectory()) {
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().toString();
			File MyDirectory = new File(ExternalStorageDirectoryPath
					+ "/factory.widgets.skins/");
			MyDirectory.mkdir();

		}

		// mkdir makes one level only, so the parent folder has to be created first.
		File sdcardnew = new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/large");

		if (!sdcardnew.exists() && !sdcardnew.isDirectory()) {
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().toString();
			File MyDirectory = new File(ExternalStorageDirectoryPath
					+ "/factory.widgets.skins/large");
			MyDirectory.mkdir();

		}
		// The dialog is indeterminate and not cancelable, so it stays on screen until it is
		// dismissed.
		loadingDialog = ProgressDialog.show(this, "Working..",
				"Getting list of skins", true, false);
		new ClearCacheTask(this).execute();

		Button clearCacheButton = (Button) findViewById(R.id.button1);
		clearCacheButton.setOnClickListener(clearCacheClickListener);
		Button closeButton = (Button) findViewById(R.id.button2);
		closeButton.setOnClickListener(closeClickListener);

	}

	@Override
	public void onDestroy() {
		// skinAdapter and skinList stay null until populateSkinList has run.
		if (skinAdapter != null) {
			skinAdapter.imageLoader.loaderThread.interrupt();
			skinList.setAdapter(null);
		}
		super.onDestroy();

	}

	
	/**
	 * Instance field initializers run during construction, so both listeners already exist when
	 * onCreate attaches them.
	 */
	public View.OnClickListener clearCacheClickListener = new ClearCacheListener(this);
	public View.OnClickListener closeClickListener = new FinishListener(this);

	
	
	/**
	 * Returns one entry per line with line terminators removed. A missing file prints its trace
	 * and gives an empty list, and any other read error returns the lines read before it.
	 */
	static ArrayList readLines(String f) {
	    ArrayList lines = new ArrayList();
	    try (FileReader fr = new FileReader(f);
	        BufferedReader br = new BufferedReader(fr, 8192)) {
	        String line = null;
	        while ((line = br.readLine()) != null) {
	            lines.add(line);
	        }
	        return lines;
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    }catch (IOException e){
	    	System.out.println(e);
	    }
	    return lines;
	}

	// fills the list with the downloaded skin entries, newest first
	static void populateSkinList(LazyLoadMainActivity activity) {
		ArrayList lines = readLines(new File(Environment.getExternalStorageDirectory()
				+ "/factory.widgets.skins/large/down.conf").toString());
		Object[] items = lines.toArray();
		String[] entries = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			entries[i] = (String) items[i];
		}
		// Example: lines a, b, c become c, b, a.
		String[] reversed = new String[entries.length];
		for (int i = 0; i < entries.length; i++) {
			reversed[i] = entries[entries.length - 1 - i];
		}
		lines.clear();
		// The adapter and the click listener get the same reversed array, so a clicked position
		// maps to the entry shown there.
		activity.skinList = (ListView) activity.findViewById(R.id.list);
		activity.skinAdapter = new ImageAdapter(activity, reversed);
		activity.skinList.setAdapter(activity.skinAdapter);
		activity.skinList.setOnItemClickListener(new ItemClickListener(activity, reversed));
	}

	/**
	 * Fetches the list file through ImageDownloader.downloadToFile under the name down.conf. Any
	 * exception is swallowed, so a failed download gives no sign.
	 */
	static void downloadSkinList() {
		try {
			ImageDownloader.downloadToFile("https://skins.example/sense-clock-skins/down.conf", "down.conf");
		} catch (Exception e) {}
	}
	
	/**
	 * Id 0 builds a cancelable horizontal progress dialog with a maximum of 100, so progress is
	 * set in percent. Any other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setMessage("Downloading file. Please wait...");
			downloadDialog.setIndeterminate(false);
			downloadDialog.setMax(100);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(true);
			downloadDialog.show();
			return downloadDialog;
		default:
			return null;
		}
	}

}
