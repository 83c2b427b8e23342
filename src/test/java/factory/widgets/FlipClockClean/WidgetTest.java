package factory.widgets.FlipClockClean;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Home home = new Home();

	@Test
	public void showsTimeAndDateAfterTheHostAddsItAndSaveIsPressed() {
		int id = home.addConfiguredWidget();
		Date now = new Date();
		assertEquals(new SimpleDateFormat("hh").format(now), home.text(id, R.id.hours));
		assertEquals(new SimpleDateFormat("mm").format(now), home.text(id, R.id.minutes));
		assertEquals(new SimpleDateFormat("EEE, d MMM").format(now), home.text(id, R.id.date));
		assertEquals(-12566464, ((TextView) home.view(id).findViewById(R.id.hours)).getCurrentTextColor());
		assertEquals(-1, ((TextView) home.view(id).findViewById(R.id.date)).getCurrentTextColor());
	}
}
