package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Reveals the list's ad view only when an ad arrives. A failed load leaves it hidden.
 */
final class MoonPhaseListAdLoadedListener extends com.google.android.gms.ads.AdListener {

	final MoonPhaseList activity;
	private final AdView adView;

    MoonPhaseListAdLoadedListener(MoonPhaseList activity, AdView adView) {
    	this.activity = activity;
		this.adView = adView;
    }

    /**
     * The only effect of onAdLoaded() here is making the MoonPhaseList ad view visible.
     */
    @Override
    public void onAdLoaded() {
    	adView.setVisibility(View.VISIBLE);
    }
}
