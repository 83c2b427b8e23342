/*
 * Activity declaring two static raw lists, skinNames and skinPaths, both starting empty.
 */
package factory.widgets.FlipClockClean;

import android.app.Activity;

import java.util.ArrayList;

public class MainActivity_google extends Activity {
	private static ArrayList skinNames = new ArrayList();
	private static ArrayList skinPaths = new ArrayList();

}
