// Replacement for the colour picker library's panel: a view that shows one colour.
package afzkl.development.mColorPicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorPanelView extends View {
	private int color;

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int newColor) {
		color = newColor;
		setBackgroundColor(newColor);
	}
}
