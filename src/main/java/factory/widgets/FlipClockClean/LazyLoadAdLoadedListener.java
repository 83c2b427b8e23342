package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Reveals the ad view only when an ad arrives. A failed load leaves the view's visibility as it
 * was.
 */
final class LazyLoadAdLoadedListener extends com.google.android.gms.ads.AdListener {

	final LazyLoadMainActivity activity;
	private final AdView adView;

    LazyLoadAdLoadedListener(LazyLoadMainActivity activity, AdView adView) {
    	this.activity = activity;
		this.adView = adView;
    }

    /**
     * The only effect of onAdLoaded() here is making the ad view visible.
     */
    @Override
    public void onAdLoaded() {
    	adView.setVisibility(View.VISIBLE);
    }
}
