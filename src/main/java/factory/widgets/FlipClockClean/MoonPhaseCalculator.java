/*
 * Computes the moon's age and its signed illuminated percentage for a calendar date. Each public
 * method builds a Calendar at midnight for the given year, zero-based month and day, then calls
 * update. update converts that Calendar to a Julian day and runs illuminationAt, which also sets
 * the static moonAge. Results pass through static fields, so every public method calls update
 * before it reads them.
 */
package factory.widgets.FlipClockClean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class MoonPhaseCalculator {

    public static final int[] gregorianCutover = {
        1582, 10, 5, 14
    };

    public static final int cumulativeDays[] = {
        0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 
        304, 334
    };
    private static Calendar calendar;
    private static double julianDay;
    private static double illumination;
    private static double moonAge;

    private static double normalizeAngle(double deg) {
		// Maps any angle into [0, 360), negatives included: -30 becomes 330 and 725 becomes 5.
		return deg - 360.0 * Math.floor(deg / 360.0);
	}

    private static double illuminationAt(double date) {

        double days = date - 2444238.5D;
        double sunMeanAnomaly = normalizeAngle(normalizeAngle(0.9856473320990837D * days) + 278.83354D - 282.596403D);
        // solve Kepler's equation for the sun's eccentric anomaly
        double eccentricAnomaly;
        double meanAnomalyRad = eccentricAnomaly = sunMeanAnomaly * 0.017453292519943295D;
        double delta;
        do {
            // Newton step on E − e·sin E − M with e = 0.016718, repeated until the residual is at
            // most 1e-6 radians.
            delta = eccentricAnomaly - 0.016718D * Math.sin(eccentricAnomaly) - meanAnomalyRad;
            eccentricAnomaly -= delta / (1.0D - 0.016718D * Math.cos(eccentricAnomaly));
        } while(Math.abs(delta) - 1e-06D > 0.0D);
        // true anomaly through a series arctangent with argument reduction
        double t = Math.sqrt(1.0340044870138985D) * Math.tan(eccentricAnomaly / 2.0D);
        // The factor under the square root equals 1.016718 / 0.983282, so t is the tangent of half
        // the true anomaly; its sign is stripped here and restored at the end.
        int negative;
        if (t < 0.0D) {
            t = -t;
            negative = 1;
        } else {
            negative = 0;
        }
        int steps;
        int inverted;
        // Above 1 the reciprocal is used and the angle is later taken from π/2, since atan(t) =
        // π/2 − atan(1/t).
        if (t > 1.0D) {
            t = 1.0D / t;
            steps = 0;
            inverted = 1;
        } else {
            steps = 0;
            inverted = 0;
        }
        // Each pass maps tan(a) to tan(a − π/6) as (√3·t − 1)/(√3 + t) and counts one step, until
        // t is at most 0.2618; each step adds π/6 back afterwards.
        for (; t > 0.2617993877991494D; t = (t * 1.7320508075688772D - 1.0D) * (1.0D / (1.7320508075688772D + t))) {
            steps++;
        }
        double t2 = t * t;
        double angle = t * (0.55913709D / (1.4087812D + t2) + 0.60310579D - t2 * 0.05160454D);
        for (; steps > 0; steps--) {
            angle += 0.5235987755982988D;
        }
        if (inverted != 0) {
            angle = 1.5707963267948966D - angle;
        }
        // angle is half the true anomaly, so it is doubled, converted from radians to degrees and
        // shifted by a fixed longitude.
        double sunLongitude = normalizeAngle((negative != 0 ? -angle : angle) * 57.29577951308232D * 2.0D + 282.596403D);
        double moonMeanLongitude = normalizeAngle(13.1763966D * days + 64.975464D);
        double moonMeanAnomaly = normalizeAngle(moonMeanLongitude - 0.1114041D * days - 349.383063D);
        double evection = 1.2739D * Math.sin((2.0D * (moonMeanLongitude - sunLongitude) - moonMeanAnomaly) * 0.017453292519943295D);
        double annualEquation = 0.1858D * Math.sin(0.017453292519943295D * sunMeanAnomaly);
        double correctedAnomaly = moonMeanAnomaly + evection - annualEquation - Math.sin(sunMeanAnomaly * 0.017453292519943295D) * 0.37D;
        double moonLongitude = moonMeanLongitude + evection + 6.2886D * Math.sin(0.017453292519943295D * correctedAnomaly) - annualEquation
                + Math.sin(correctedAnomaly * 2.0D * 0.017453292519943295D) * 0.214D;
        double ageDegrees = moonLongitude + 0.6583D * Math.sin(2.0D * (moonLongitude - sunLongitude) * 0.017453292519943295D) - sunLongitude;
        // The lit share follows (1 − cos age) / 2 in percent: 90° gives 50 and 180° gives 100.
        double illuminated = 100D * ((1.0D - Math.cos(0.017453292519943295D * ageDegrees)) / 2D);
        // negative after full moon
        double result = 0.0D < normalizeAngle(ageDegrees) - 180D ? -illuminated : illuminated;
        // Scales the phase angle to a cycle of 29.53058868 days: 180° gives about 14.77 days.
        moonAge = (normalizeAngle(ageDegrees) / 360D) * 29.53058868D;
        return result;
    }

    private static double julianDayOf(Calendar c) {
        long year = c.get(Calendar.YEAR);
        int mon = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        int month = mon + 1;
        long adjustedYear;
        // January and February count as months 13 and 14 of the previous year, so any leap day
        // falls at the end of the counting year.
        if(month <= 2) {
            month += 12;
            adjustedYear = year - 1L;
        } else {
            adjustedYear = year;
        }
        int gregorian = 0;
        // The Gregorian correction applies from zero-based month 9, day 5 of 1582 onward; for year
        // 2000, month 0, this gives adjustedYear 1999, century 19 and 2 − 19 + 4 = −13.
        if(year >= 1582L && (year != 1582L || mon >= 9 && (mon != 9 || day >= 5))) {
            int century = (int)(adjustedYear / 100L);
            gregorian = (2 - century) + (century / 4);
        }
        month++;
        // The month was incremented once more because the 30.6001 term uses month + 1. Example for
        // year 2000, month 0, day 1 at midnight: 2452653 + 428 + 1 − 13 − 1524.5 = 2451544.5.
        return (double)((long)((adjustedYear + 4716L) * 365.25D) + (int)(30.6001D * month) + day + gregorian) - 1524.5D + (((sec + (60L * (min + (60L * hour)))) / 86400D));
    }

    /**
     * m is a zero-based Calendar month; the age is truncated to whole days, so 14.77 becomes 14.
     */
    public static int moonAgeDays(int y, int m, int d) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Calendar.YEAR, y);
            c.set(Calendar.MONTH, m);
            c.set(Calendar.DAY_OF_MONTH, d);
            MoonPhaseCalculator.update(c);
            int ageDays = (int) moonAge;
            return ageDays;
    }

    public static String formatAge(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, y);
        c.set(Calendar.MONTH, m);
        c.set(Calendar.DAY_OF_MONTH, d);
        MoonPhaseCalculator.update(c);
        int ageDays = (int) moonAge;
        // Hours and minutes come from the fractional day: for 14.7653, 24 × 0.7653 gives 18 h, and
        // 1102 minutes mod 60 gives 22 m.
        int hours = (int) (24.0 * (moonAge - Math.floor(moonAge)));
        int minutes = (int) (1440.0 * (moonAge - Math.floor(moonAge))) % 60;
        return new StringBuilder(String.valueOf(ageDays)).append(" d, ").append(hours).append(" h, ").append(minutes).append(" m").toString();
    }

    public static double illuminationPercent(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, y);
        c.set(Calendar.MONTH, m);
        c.set(Calendar.DAY_OF_MONTH, d);
        MoonPhaseCalculator.update(c);

        // US symbols force a dot separator so that Double.valueOf can parse the text; 49.876
        // formats to 49.88.
        DecimalFormat df_obj = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
        // Recomputes and stores again the Julian day and illumination that update already set,
        // then rounds to two decimals.
        return Double.valueOf(df_obj.format(illumination = illuminationAt(julianDay = julianDayOf(calendar))));
    }

    private static void update(Calendar cal) {
        MoonPhaseCalculator.calendar = cal;
        julianDay = julianDayOf(calendar);
        illumination = illuminationAt(julianDay);
    }
}
