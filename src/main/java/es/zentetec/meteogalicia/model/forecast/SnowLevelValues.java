/*
 * Snow level at one instant; the constructor always gives the superclass a null icon URL, and
 * clone rebuilds a new instance from instant and value.
 */
package es.zentetec.meteogalicia.model.forecast;

public class SnowLevelValues extends ForecastVariableValues {
    private static final long serialVersionUID = 7087709822756577032L;

    public SnowLevelValues(String timeInstant, String value) {
        super(timeInstant, value, null);
    }

    /**
     * A copy carries only the instant and value, so any icon URL on the source is never copied.
     */
    @Override
    public ForecastVariableValues clone() {
        return new SnowLevelValues(getTimeInstant(), getValue());
    }
}
