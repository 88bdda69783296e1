package es.zentetec.meteogalicia.util;

/**
 * Astronomical Julian Day of a Gregorian calendar date at 0h UT (2000-01-01 gives 2451544.5).
 */
public class JulianDay {

    private final double julianDay;

    /**
     * @param month 1 to 12
     */
    public JulianDay(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            throw new IllegalArgumentException("Invalid date " + year + "-" + month + "-" + day);
        }
        // January and February count as months 13 and 14 of the previous year.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        julianDay = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    double getJulianDay() {
        return julianDay;
    }
}
