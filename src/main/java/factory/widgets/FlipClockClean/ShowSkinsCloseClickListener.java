/*
 * Finishes the skins screen without setting any result first.
 */
package factory.widgets.FlipClockClean;

import android.view.View;

final class ShowSkinsCloseClickListener implements View.OnClickListener {
	ShowSkinsCloseClickListener(ShowSkins skins) {
		this.skins = skins;
	}

	final ShowSkins skins;
	@Override
	public final void onClick(View v) {
		skins.finish();
	}
}
