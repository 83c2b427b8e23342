package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class ShowSkinsBannerAdListener extends AdListener {
	private final AdView adView;

	ShowSkinsBannerAdListener(ShowSkins skins, AdView adView) {
		this.skins = skins;
		this.adView = adView;
	}

	final ShowSkins skins;
	@Override
	public final void a() {
		// Makes the ad view visible each time a() is called.
		adView.setVisibility(View.VISIBLE);
	}
}
