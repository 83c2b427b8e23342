/*
 * Ad listener for the forecast screen that makes the given AdView visible once an ad has finished
 * loading, so the banner only appears after an ad has arrived.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

import com.google.android.gms.ads.AdView;

final class AdLoadedListener extends com.google.android.gms.ads.AdListener{
	private final AdView adView;
	AdLoadedListener(ForecastActivity forecastActivity,AdView adView) {
		this.activity=forecastActivity;
		this.adView=adView;
	}
	@Override
	   public final void onAdLoaded() {
	       adView.setVisibility(View.VISIBLE);
	   }
		final ForecastActivity activity;

}
