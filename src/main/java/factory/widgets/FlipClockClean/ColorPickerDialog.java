/*
 * Hosts a color picker with two panels: the old panel fixed at the starting color and the new
 * panel that follows the picker. The constructor inflates the layout, pads the panel row to line
 * up with the picker's drawing area, and registers the dialog as the picker's listener. Each
 * change updates the new panel and is passed on to colorChangeListener when one is set.
 * getSelectedColor reads back the picker's current value.
 */
package factory.widgets.FlipClockClean;

import afzkl.development.mColorPicker.views.ColorPanelView;
import afzkl.development.mColorPicker.views.ColorPickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * AlertDialog around a ColorPickerView. It receives color changes through onColorChanged and mirrors them
 * in the new-color panel.
 */
public final class ColorPickerDialog extends AlertDialog implements ColorPickerView.OnColorChangedListener {
	private ColorPanelView newColorPanel;
	private ColorPanelView oldColorPanel;
	private ColorPickerView colorPickerView;
	private ColorPickerView.OnColorChangedListener colorChangeListener;


	protected ColorPickerDialog(Context context, int initialColor) {
		super(context);
		// Requests a 32-bit window format so the picker's gradients are drawn with 8 bits per
		// channel.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_color_picker, null);
		setView(layout);
		setTitle("Pick a Color");

		colorPickerView = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
		oldColorPanel = (ColorPanelView) layout.findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPanelView) layout.findViewById(R.id.new_color_panel);

		((LinearLayout) oldColorPanel.getParent()).setPadding(
			Math.round(colorPickerView.getDrawingOffset()), 0,
			Math.round(colorPickerView.getDrawingOffset()), 0
		);

		colorPickerView.setOnColorChangedListener(this);
		// The old panel keeps the starting color so it can be compared with the new panel.
		oldColorPanel.setColor(initialColor);
		colorPickerView.setColor(initialColor);

	}

	@Override
	public final void onColorChanged(int newColor) {
		newColorPanel.setColor(newColor);

		// The outer listener is optional; without one, a change only updates the new panel.
		if (colorChangeListener != null) {
			colorChangeListener.onColorChanged(newColor);
		}

	}

	public final void refreshColorPicker() {
		// Forces the picker view to redraw its current state.
		colorPickerView.invalidate();
	}

	public final int getSelectedColor() {
		// Reads the value from the picker view itself, not from the new panel.
		return colorPickerView.getColor();
	}
}
