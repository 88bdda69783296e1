/*
 * Sky-state entry with a time, a value and an icon URL; clone copies all three, so a "-"
 * placeholder still shows the first entry's icon.
 */
package es.zentetec.meteogalicia.model.forecast;

public class SkyStateValues
extends ForecastVariableValues {

	private static final long serialVersionUID = -8139311845026082998L;

	public SkyStateValues(String timeInstant, String value, String iconURL) {
		super(timeInstant, value, iconURL);
	}

	@Override
	public ForecastVariableValues clone() {
		return new SkyStateValues(getTimeInstant(), getValue(), getIconURL());
	}

}
