/*
 * Salinity entry at one time instant with no icon URL; clone rebuilds it from its time and value,
 * so changes to the copy stay separate.
 */
package es.zentetec.meteogalicia.model.forecast;

public class SeaWaterSalinityValues
extends ForecastVariableValues {


	private static final long serialVersionUID = 9118615013342126520L;

	public SeaWaterSalinityValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}

	@Override
	public ForecastVariableValues clone() {
		return new SeaWaterSalinityValues(getTimeInstant(), getValue());
	}

}
