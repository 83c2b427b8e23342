/*
 * Applies a skin. A toast shows the skin's title, and the entry at the same index in skinFiles is
 * saved as skinchoice in the private prefs.
 */
package factory.widgets.FlipClockClean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class SkinApplyClickListener implements DialogInterface.OnClickListener {
	private final int skinIndex;

	SkinApplyClickListener(ShowSkins skins, int skinIndex) {
		this.skins = skins;
		this.skinIndex = skinIndex;
	}

	final ShowSkins skins;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(skins.getApplicationContext(),
				"Applying skin... " + ShowSkins.skinTitles[skinIndex],
				Toast.LENGTH_SHORT).show();
		SharedPreferences.Editor editor = skins.context.getSharedPreferences("prefs",
				Context.MODE_PRIVATE).edit();
		// skinIndex must be valid for both skinTitles and skinFiles, which are indexed in step; if
		// it is out of range, the toast line throws before anything is saved.
		editor.putString("skinchoice", (String) skins.skinFiles.get(skinIndex));
		editor.commit();
	}
}
