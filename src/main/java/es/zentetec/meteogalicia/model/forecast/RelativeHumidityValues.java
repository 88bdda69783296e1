/*
 * Humidity entry with a time and a text value but no icon URL; clone returns a new instance, so
 * editing the placeholder leaves the source intact.
 */
package es.zentetec.meteogalicia.model.forecast;

public class RelativeHumidityValues
extends ForecastVariableValues {
	
	private static final long serialVersionUID = 3340441691107166218L;

	public RelativeHumidityValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}

	@Override
	public ForecastVariableValues clone() {
		return new RelativeHumidityValues(getTimeInstant(), getValue());
	}

}
