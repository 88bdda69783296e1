/*
 * One air-pressure reading at a time instant, built with no icon URL.
 */
package es.zentetec.meteogalicia.model.forecast;

public class AirPressureValues
extends ForecastVariableValues {
	
	private static final long serialVersionUID = -6599747614884892075L;

	public AirPressureValues(String timeInstant,  String value) {
		super(timeInstant, value, null);
	}
	
	/**
	 * Rebuilds the entry from its time and value, so calling setValue on the copy leaves this
	 * entry untouched.
	 */
	public ForecastVariableValues clone() {
		return new AirPressureValues(getTimeInstant(), getValue());
	}
}
