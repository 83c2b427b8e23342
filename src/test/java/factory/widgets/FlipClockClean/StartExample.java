/*
 * Runs the whole start-up against the stub server with native graphics, so the widget can be drawn
 * into a real bitmap. Home adds and configures one widget. Its visible texts are printed, then it
 * is measured and laid out at exactly 720 × 320 before drawing, because a view with no layout has
 * zero size and draws nothing.
 */
package factory.widgets.FlipClockClean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start: the stub server, the launcher entry, then one widget added the way a home screen does
 * it, configured and saved; prints what the widget shows and writes target/widget.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		Robolectric.buildActivity(InfoActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		Home home = new Home();
		int id = home.addConfiguredWidget();

		View widget = home.view(id);
		System.out.println("Widget " + id + " shows:");
		print(widget);
		widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, 720, 320);
		Bitmap bitmap = Bitmap.createBitmap(720, 320, Bitmap.Config.ARGB_8888);
		widget.draw(new Canvas(bitmap));
		// The path is relative to the working directory; the quality value 100 has no effect for
		// PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream("target/widget.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the widget: target/widget.png");
		server.stop();
	}

	/**
	 * Walks the tree depth-first and skips any hidden view together with everything inside it;
	 * each visible text view prints with the entry name of its id.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ ((TextView) view).getText());
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
