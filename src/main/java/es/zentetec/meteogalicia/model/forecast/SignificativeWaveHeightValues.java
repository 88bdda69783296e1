/*
 * Wave-height entry holding a time, a value and an icon URL; clone copies all three into a new
 * object, so the placeholder keeps the icon.
 */
package es.zentetec.meteogalicia.model.forecast;

public class SignificativeWaveHeightValues
extends ForecastVariableValues
{

	private static final long serialVersionUID = 5402261253790690825L;

	public SignificativeWaveHeightValues(String timeInstant, String value, String iconURL) {
		super(timeInstant, value, iconURL);
	}

	@Override
	public ForecastVariableValues clone() {
		return new SignificativeWaveHeightValues(getTimeInstant(), getValue(), getIconURL());
	}

}
