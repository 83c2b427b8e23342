// Stand-in for the ad network's banner view: a plain view that loads no ads, so it stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This stub forces the view hidden whatever the layout says, unlike the real AdView, which
		// keeps the layout's visibility.
		setVisibility(GONE);
	}

	/** Would load the request; nothing is served here, so the listener is never told. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}
}
