package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class ShowSkinsAdListener extends AdListener {
	private final AdView adView;

	ShowSkinsAdListener(ShowSkins skins, AdView adView) {
		this.skins = skins;
		this.adView = adView;
	}

	final ShowSkins skins;

	@Override
	public final void onAdLoaded() {
		// Makes the ad view visible each time onAdLoaded() is called.
		adView.setVisibility(View.VISIBLE);
	}
}
