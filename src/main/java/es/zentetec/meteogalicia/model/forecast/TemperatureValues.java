/*
 * Temperature at one instant with no icon: the superclass always receives a null icon URL, and
 * clone copies just the instant and value.
 */
package es.zentetec.meteogalicia.model.forecast;

public class TemperatureValues extends ForecastVariableValues {
    private static final long serialVersionUID = -897980717314226736L;

    public TemperatureValues(String timeInstant, String value) {
        super(timeInstant, value, null);
    }

    @Override
    public ForecastVariableValues clone() {
        return new TemperatureValues(getTimeInstant(), getValue());
    }
}
