/*
 * Each array lists the attribute resource ids of one styleable group. When an array is passed to
 * obtainStyledAttributes, an id's position in the array becomes its index in the returned values.
 */
package factory.widgets.FlipClockClean;

public final class StyleableIds {
	public final static int[] widgetAttrs = { 2130771968, 2130771969, 2130771970 };
	public final static int[] androidThemeAttrs = { 16842828 };
	/**
	 * Reordering or inserting entries shifts the indexes that code reading these attributes relies
	 * on.
	 */
	public final static int[] viewAttrs = { 2130771971, 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976, 2130771977,
			2130771978, 2130771979, 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984 };
	public final static int[] dialogAttrs = { 2130771985, 2130771986,
		2130771987, 2130771988 };
	public final static int[] digitAttrs = { 2130771989, 2130771990,
		2130771991, 2130771992, 2130771993, 2130771994,
		2130771995, 2130771996, 2130771997,
		2130771998, 2130771999 };
}
