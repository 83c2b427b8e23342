package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class MoontodayAdListener extends AdListener {
	private final AdView adView;

	MoontodayAdListener(Moontoday moontoday, AdView adView) {
		this.today = moontoday;
		this.adView = adView;
	}

	final Moontoday today;
	@Override
	public final void a() {
		// Makes the ad view visible each time a() is called.
		adView.setVisibility(View.VISIBLE);
	}
}
