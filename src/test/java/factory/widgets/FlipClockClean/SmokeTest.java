package factory.widgets.FlipClockClean;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void opens() {
		InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.wv));
		Moontoday m = Robolectric.buildActivity(Moontoday.class).setup().get();
	}
}
