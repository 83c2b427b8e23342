/*
 * Exercises the skin features against a local stub server and Robolectric's external storage. It
 * covers downloading skins from the served catalogue, the disk and memory caches for thumbnails,
 * the list and gallery of installed skins, the tab host that joins them, and the widget drawing
 * the chosen skin. Each test starts the server and marks storage as mounted before it runs, and
 * stops the server afterwards. A chosen skin is stored as its full file path under the skinchoice
 * preference.
 */
package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
	private final Home home = new Home();
	/**
	 * Folder for skins on external storage; installed skins and downloads both end up here.
	 */
	private final File skins = new File(Environment.getExternalStorageDirectory(), "factory.widgets.skins/large");
	/**
	 * Folder where the thumbnail loader keeps the pictures it has downloaded.
	 */
	private final File thumbnails = new File(Environment.getExternalStorageDirectory(), "LazyList");
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The downloader keeps the storage root of the first run in the process; each test has its own.
		ReflectionHelpers.setStaticField(ImageDownloader.class, "cacheDirectory", skins.getPath() + "/");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** Installs a skin image under the given file name. */
	private File install(String name) throws Exception {
		skins.mkdirs();
		File file = new File(skins, name);
		Files.copy(new File("stubs/stubserver/skins/Big_Red.png").toPath(), file.toPath());
		return file;
	}

	/**
	 * Confirms the latest dialog, then lets queued work finish.
	 */
	private void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		home.settle();
	}

	/**
	 * Opens the downloader for widget 1 and returns only after the loading dialog has closed.
	 */
	private LazyLoadMainActivity downloader() {
		LazyLoadMainActivity screen = Robolectric.buildActivity(LazyLoadMainActivity.class,
				new Intent().putExtra("appWidgetId", 1)).setup().get();
		home.waitFor(() -> !screen.loadingDialog.isShowing());
		return screen;
	}

	/**
	 * Asks the adapter for a fresh row with no recycled view, so this works even when the list has
	 * never been laid out.
	 */
	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void downloadListsTheSkinsNewestFirstAndSavesTheChosenOne() throws Exception {
		// Leaving before the list has arrived
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Robolectric.buildActivity(LazyLoadMainActivity.class, new Intent().putExtra("appWidgetId", 1)).setup().destroy();
		background.shutdownNow();
		ShadowPausedAsyncTask.reset();
		LazyLoadMainActivity screen = downloader();
		ListView list = screen.skinList;
		// The stub catalogue has three skins, newest first: Ocean Blue at the top and Big Red
		// last.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Ocean Blue", ((TextView) row(list, 0).findViewById(R.id.text)).getText().toString());
		assertEquals("Big Red", ((TextView) row(list, 2).findViewById(R.id.text)).getText().toString());

		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("Download Skin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pressOk();
		// Waits until the file has content and the progress dialog has been created and dismissed;
		// afterwards its progress reads 100.
		home.waitFor(() -> new File(skins, "Ocean_Blue.png").length() > 0 && screen.downloadDialog != null
				&& !screen.downloadDialog.isShowing());
		assertEquals(100, screen.downloadDialog.getProgress());

		list.performItemClick(row(list, 1), 1, 1);
		// The negative button cancels before any transfer starts: a toast appears and no file is
		// written.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		home.settle();
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(skins, "Forest_Green.png").exists());

		// A download that cannot connect says so and leaves no file.
		server.stop();
		list.performItemClick(row(list, 1), 1, 1);
		pressOk();
		home.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(skins, "Forest_Green.png").exists());

		screen.findViewById(R.id.button2).performClick();
		assertTrue(screen.isFinishing());
	}

	/** A downloaded picture, not the stub shown meanwhile. */
	private static boolean loaded(ImageView thumbnail) {
		// Compares against the stub resource, since the thumbnail shows that placeholder until the
		// download arrives.
		return shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.stub;
	}

	@Test
	public void thumbnailsComeFromTheDiskCacheOnTheSecondLoadUntilItIsCleared() throws Exception {
		LazyLoadMainActivity first = downloader();
		ImageView thumbnail = (ImageView) row(first.skinList, 0).findViewById(R.id.image);
		home.waitFor(() -> loaded(thumbnail));
		// The first load wrote at least one picture into the thumbnail folder.
		assertTrue(thumbnails.list().length > 0);

		// With the server stopped, the thumbnail can come only from what is already on disk.
		server.stop();
		// A large picture is decoded at an eighth, the largest power of two that keeps 70 px.
		for (File cached : thumbnails.listFiles())
			ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", cached);
		LazyLoadMainActivity second = downloader();
		ImageView fromDisk = (ImageView) row(second.skinList, 0).findViewById(R.id.image);
		home.waitFor(() -> loaded(fromDisk));
		// 600 / 8 = 75 still keeps at least 70 px, while 600 / 16 = 37 would not, so the decoded
		// width is 75.
		assertEquals(75, ((BitmapDrawable) fromDisk.getDrawable()).getBitmap().getWidth());
		CachingImageLoader loader = second.skinAdapter.imageLoader;
		// Clearing is pressed only once the loader has nothing queued and its thread is parked, so
		// no late load can refill the cache after it is emptied.
		home.waitFor(() -> loader.queue.photoStack.isEmpty() && loader.loaderThread.getState() == Thread.State.WAITING);

		second.findViewById(R.id.button1).performClick();
		// button1 empties both the thumbnail folder and the in-memory cache.
		assertEquals(0, thumbnails.list().length);
		assertTrue(loader.memoryCache.isEmpty());
	}

	@Test
	public void installedSkinsListsTheImagesWithTitlesAndStoresTheChosenOne() throws Exception {
		// Five files, of which only the three pictures count. The extension check ignores case
		// (.PNG), .txt files and files without an extension are skipped, and titles drop the
		// extension and turn underscores into spaces.
		install("Night_Sky.PNG");
		install("b.gif");
		install("Sunset_Beach.jpg");
		install("notes.txt");
		install("noext");
		ShowSkins screen = Robolectric.buildActivity(ShowSkins.class, new Intent().putExtra("appWidgetId", 1)).setup().get();
		// Titles are compared as sets because their order follows the folder listing, and File
		// listing order is unspecified.
		assertEquals(new HashSet<String>(Arrays.asList("Night Sky", "b", "Sunset Beach")),
				new HashSet<String>(Arrays.asList(ShowSkins.skinTitles)));
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());

		// The row index is looked up by title for the same reason.
		int night = Arrays.asList(ShowSkins.skinTitles).indexOf("Night Sky");
		list.performItemClick(row(list, night), night, night);
		pressOk();
		// The stored value is the full path, keeping the file name's original case.
		assertEquals(new File(skins, "Night_Sky.PNG").getPath(), home.prefs().getString("skinchoice", null));
		screen.findViewById(R.id.button2).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void galleryPreviewsAndStoresTheTappedSkin() throws Exception {
		// Where the skins folder cannot be made the gallery opens empty.
		File blocked = skins.getParentFile();
		blocked.getParentFile().mkdirs();
		blocked.createNewFile();
		Gallery empty = (Gallery) Robolectric.buildActivity(HelloGallery.class).setup().get().findViewById(R.id.Gallery01);
		assertEquals(0, empty.getAdapter().getCount());
		// Deleting the file lets the folder be created for the second screen.
		blocked.delete();
		install("Big_Red.png");
		HelloGallery screen = Robolectric.buildActivity(HelloGallery.class).setup().get();
		Gallery gallery = (Gallery) screen.findViewById(R.id.Gallery01);
		assertEquals(1, gallery.getAdapter().getCount());
		gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
		// A tap shows the picture as a preview, stores its path and names the file without its
		// extension in a toast.
		assertTrue(((ImageView) screen.findViewById(R.id.ImageView01)).getDrawable() instanceof BitmapDrawable);
		assertEquals(new File(skins, "Big_Red.png").getPath(), home.prefs().getString("skinchoice", null));
		assertEquals("You selected Big_Red", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsHoldTheInstalledSkinsAndTheDownloader() {
		TabsContainer tabs = Robolectric.buildActivity(TabsContainer.class, new Intent().putExtra("appWidgetId", 1)).setup().get();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		// The installed-skins tab is selected first, and each tab's content is an intent for its
		// own activity.
		assertEquals("one", tabs.getTabHost().getCurrentTabTag());
		assertEquals("Installed Skins", shadowOf(host.getSpecByTag("one")).getIndicatorLabel());
		assertEquals(ShowSkins.class.getName(), shadowOf(host.getSpecByTag("one")).getContentAsIntent().getComponent().getClassName());
		assertEquals("Download Skins", shadowOf(host.getSpecByTag("two")).getIndicatorLabel());
		assertEquals(LazyLoadMainActivity.class.getName(),
				shadowOf(host.getSpecByTag("two")).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void theWidgetShowsTheChosenSkinWithItsAlphaAndNoneWhenTurnedOff() throws Exception {
		// The skin is chosen before the widget exists. The alpha, keyed as seekprogressbar plus
		// the widget id, is written after the configuration screen has opened, and it still ends
		// up as the skin's alpha after OK.
		home.prefs().edit().putString("skinchoice", install("Big_Red.png").getPath()).commit();
		int id = home.addWidget();
		CountdownConfiguration screen = home.configure(id).get();
		home.prefs().edit().putInt("seekprogressbar" + id, 128).commit();
		screen.findViewById(R.id.okbutton).performClick();
		home.settle();
		ImageView skin = (ImageView) home.view(id).findViewById(R.id.skin);
		assertTrue(skin.getDrawable() instanceof BitmapDrawable);
		assertEquals(128, skin.getImageAlpha());

		screen = home.configure(id).get();
		// Ticking no-skin switches the widget to the plain card drawable at full alpha, 255.
		Home.check(screen, R.id.checknoskin);
		screen.findViewById(R.id.okbutton).performClick();
		home.settle();
		assertEquals(R.drawable.widget_card, shadowOf(skin.getDrawable()).getCreatedFromResId());
		assertEquals(255, skin.getImageAlpha());
	}
}
