/*
 * Precipitation entry at one time instant with no icon URL; clone rebuilds it from its time and
 * value as an independent object.
 */
package es.zentetec.meteogalicia.model.forecast;

public class PrecipitationAmountValues
extends ForecastVariableValues
{
	private static final long serialVersionUID = -738679103551240826L;


	public PrecipitationAmountValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}

	@Override
	public ForecastVariableValues clone() {
		return new PrecipitationAmountValues(getTimeInstant(), getValue());
	}
}
