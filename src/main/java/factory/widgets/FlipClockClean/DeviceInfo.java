/*
 * Reads Build.MANUFACTURER by reflection and returns it as text, or a fixed fallback message when
 * the field cannot be read.
 */
package factory.widgets.FlipClockClean;

import android.os.Build;

import java.lang.reflect.Field;

public final class DeviceInfo {
	public static String getManufacturerName() {
		String model = "";
		String s = "cannot get ManufacturerName ";
		try {
			Class<Build> buildClazz = Build.class;
			Field field = buildClazz.getDeclaredField("MANUFACTURER");
			field.setAccessible(true);
			// The field is static, so the object passed to get is ignored.
			model = field.get(Build.class).toString();

		} catch (Exception e) {
			System.err.println("getManufacturerName"
					+ ", got an exception during getting Field : "
					+ e.toString());
			// Any failure, including a null value reaching toString, prints the error and returns
			// the fallback text.
			model = s;
		}
		return model;

	}
}
