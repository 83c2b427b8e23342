package factory.widgets.FlipClockClean;

import android.os.Bundle;

import com.google.android.gms.ads.AdView;

/**
 * The default forecast screen: the same screen as ForecastActivityAlter, wired to its own ad
 * listener, buttons, result callback and done handler.
 */
public class ForecastActivity extends ForecastActivityAlter {
	{
		// The initializer runs at construction, so both fields are set before
		// ForecastActivityAlter's onCreate runs.
		resultCallback = new ForecastResultCallback(this);
		handler = new UpdateDoneHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new AdLoadedListener(this, mAdView));
		findViewById(R.id.launchmoon).setOnClickListener(new MoonTodayClickListener(this));
		findViewById(R.id.refreshforecast).setOnClickListener(new RefreshClickListener(this));
	}
}
