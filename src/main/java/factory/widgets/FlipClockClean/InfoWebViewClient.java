package factory.widgets.FlipClockClean;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the info page inside InfoActivity's WebView.
 */
final class InfoWebViewClient extends WebViewClient {
	final InfoActivity activity;

	InfoWebViewClient(InfoActivity infoActivity) {
		activity = infoActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the url here keeps the link in this WebView.
		view.loadUrl(url);
		return true;
	}
}
