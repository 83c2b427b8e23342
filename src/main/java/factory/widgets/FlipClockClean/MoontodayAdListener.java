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
	public final void onAdLoaded() {
		// Makes the ad view visible each time onAdLoaded() is called.
		adView.setVisibility(View.VISIBLE);
	}
}
