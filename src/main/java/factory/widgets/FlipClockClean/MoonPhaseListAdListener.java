package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class MoonPhaseListAdListener extends AdListener {
	private final AdView adView;

	MoonPhaseListAdListener(Mooncalendar mooncalendar, AdView adView) {
		this.calendar = mooncalendar;
		this.adView = adView;
	}

	final Mooncalendar calendar;
	@Override
	public final void onAdLoaded() {
		// Makes the ad view visible each time onAdLoaded() is called; until then it keeps its layout
		// visibility.
		adView.setVisibility(View.VISIBLE);
	}
}
