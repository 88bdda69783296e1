/*
 * Sea-water temperature entry with a time and a value but no icon URL; clone makes a new instance
 * from those two fields.
 */
package es.zentetec.meteogalicia.model.forecast;

public class SeaWaterTemperatureValues
extends ForecastVariableValues {


	private static final long serialVersionUID = 9124786067694578172L;

	public SeaWaterTemperatureValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}

	@Override
	public ForecastVariableValues clone() {
		return new SeaWaterTemperatureValues(getTimeInstant(), getValue());
	}

}
