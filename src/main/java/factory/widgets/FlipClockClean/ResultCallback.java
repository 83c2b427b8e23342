/*
 * Implementers of this abstract callback receive an array of result strings through onResult.
 */
package factory.widgets.FlipClockClean;

public abstract class ResultCallback {
	public ResultCallback() {
	}

	public abstract void onResult(String results[]);
}
