/*
 * Peak-period entry at one time instant with no icon URL; clone copies the time and value into a
 * fresh object for the placeholder path.
 */
package es.zentetec.meteogalicia.model.forecast;

public class RelativePeakPeriodValues
extends ForecastVariableValues {

	private static final long serialVersionUID = -8658851760638254099L;

	public RelativePeakPeriodValues(String timeInstant, String value) {
		super(timeInstant, value, null);
	}

	@Override
	public ForecastVariableValues clone() {
		return new RelativePeakPeriodValues(getTimeInstant(), getValue());
	}

}
