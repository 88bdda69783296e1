/*
 * Wind reading at one instant: the module value is passed to the superclass as the value along
 * with an icon URL, while the direction is kept here as a string; clone copies all four into a new
 * WindValues.
 */
package es.zentetec.meteogalicia.model.forecast;

public class WindValues extends ForecastVariableValues {
    private static final long serialVersionUID = 753790582622040393L;

    private String valueDirection;

    public WindValues(String timeInstant, String moduleValue, String valueDirection, String iconURL) {
        super(timeInstant, moduleValue, iconURL);
        this.valueDirection = valueDirection;
    }

    public String getValueDirection() {
        return valueDirection;
    }

    @Override
    public ForecastVariableValues clone() {
        return new WindValues(getTimeInstant(), getValue(), getValueDirection(), getIconURL());
    }
}
