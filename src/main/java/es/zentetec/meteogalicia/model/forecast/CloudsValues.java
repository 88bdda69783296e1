/*
 * Cloud value at one time instant with no icon URL; clone copies the time and value into a new
 * CloudsValues, which the getValue placeholder path relies on.
 */
package es.zentetec.meteogalicia.model.forecast;

public class CloudsValues
extends ForecastVariableValues {


	private static final long serialVersionUID = -5000122277255226661L;

	public CloudsValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}
	
	public ForecastVariableValues clone() {
		return new CloudsValues(getTimeInstant(), getValue());
	}

}
