package factory.widgets.FlipClockClean;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	void open(Class<? extends Activity> c, Intent i) {
		try {
			Robolectric.buildActivity(c, i).setup();
			System.out.println("OPENED " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("FAILED " + c.getSimpleName() + " " + t);
			t.printStackTrace(System.out);
		}
	}
	@Test
	public void all() throws Exception {
		stubserver.StubServer.start();
		Intent w = new Intent().putExtra("appWidgetId", 3).putExtra("weatherCode", "GMXX0007").putExtra("wsymbol", "C").putExtra("sunsetriseshow", 1L);
		for (Class<? extends Activity> c : new Class[]{CountdownConfiguration.class, AppLauncher.class, AppLauncherMins.class, FindWeatherLocation.class,
			ForecastActivity.class, ForecastActivityAlter.class, Moontoday.class, Mooncalendar.class, MoonPhaseList.class, ShowSkins.class,
			LazyLoadMainActivity.class, TabsContainer.class, DialogSysinfo.class, InfoActivity.class, HelloGallery.class})
			open(c, w);
	}
}
