// Replacement for the colour picker library's picker: hue runs left to right; from the top down the
// colour goes from white through the full hue to black. A touch picks the colour under the finger.
package afzkl.development.mColorPicker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	private static final int CELLS_X = 72, CELLS_Y = 32;
	private final float padding;
	private Bitmap palette;
	private int color = Color.WHITE;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		padding = 8 * context.getResources().getDisplayMetrics().density;
	}

	/** The colour at a point of the picker, each coordinate given as a share 0..1. */
	static int colorAt(float x, float y) {
		x = Math.max(0f, Math.min(1f, x));
		y = Math.max(0f, Math.min(1f, y));
		return Color.HSVToColor(new float[] { x * 359f, Math.min(1f, y * 2f), Math.min(1f, 2f - y * 2f) });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (palette == null) {
			palette = Bitmap.createBitmap(CELLS_X, CELLS_Y, Bitmap.Config.ARGB_8888);
			for (int i = 0; i < CELLS_X; i++)
				for (int j = 0; j < CELLS_Y; j++)
					palette.setPixel(i, j, colorAt((i + 0.5f) / CELLS_X, (j + 0.5f) / CELLS_Y));
		}
		canvas.drawBitmap(palette, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0 || getHeight() == 0)
			return false;
		color = colorAt(event.getX() / getWidth(), event.getY() / getHeight());
		if (listener != null)
			listener.onColorChanged(color);
		return true;
	}

	/** Receives each newly picked colour. */
	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	public void setOnColorChangedListener(OnColorChangedListener colorListener) {
		listener = colorListener;
	}

	public void setColor(int newColor) {
		color = newColor;
		if (listener != null)
			listener.onColorChanged(color);
	}

	public int getColor() {
		return color;
	}

	/** The side padding the picker wants around it, in pixels. */
	public float getDrawingOffset() {
		return padding;
	}
}
