// Replacement for the colour picker library's listener: a(int) receives each newly picked colour.
package afzkl.development.mColorPicker.views;

public interface a_2 {
	void a(int color);
}
