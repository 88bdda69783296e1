package es.zentetec.meteogalicia.util;

/**
 * Moon phase on a Julian Day from a mean-phase model: the age since a reference new moon in
 * synodic months.
 */
public class Moon {

    private static final double SYNODIC_MONTH = 29.530588853;
    /** New moon of 2000-01-06 14:24 UT. */
    private static final double REFERENCE_NEW_MOON = 2451550.1;

    /** Fraction of the synodic month elapsed since the last new moon, in [0, 1). */
    private final double phase;

    public Moon(JulianDay julianDay) {
        double cycles = (julianDay.getJulianDay() - REFERENCE_NEW_MOON) / SYNODIC_MONTH;
        phase = cycles - Math.floor(cycles);
    }

    /**
     * Illuminated share of the disc, 0 at new moon and 100 at full moon.
     */
    public int illuminatedPercentage() {
        return (int) Math.round(100 * (1 - Math.cos(2 * Math.PI * phase)) / 2);
    }

    /**
     * True from full moon to the next new moon.
     */
    public boolean isWaning() {
        return phase > 0.5;
    }
}
