package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdView;

final class AdLoadedListener2 extends com.google.android.gms.ads.AdListener {

	final LazyLoadMainActivity activity;
	private final AdView adView;

    AdLoadedListener2(LazyLoadMainActivity activity, AdView adView) {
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
