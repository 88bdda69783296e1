/*
 * Wave-direction entry carrying a time, a value and an icon URL; clone copies all three, so a
 * placeholder from getValue keeps the original icon.
 */
package es.zentetec.meteogalicia.model.forecast;

public class MeanWaveDirectionValues
extends ForecastVariableValues {
	
	private static final long serialVersionUID = -7740807037436951296L;

	public MeanWaveDirectionValues(String timeInstant, String value, String iconURL) {
		super(timeInstant, value, iconURL);
	}
	
	public ForecastVariableValues clone() {
		return new MeanWaveDirectionValues(getTimeInstant(), getValue(), getIconURL());
	}
}
