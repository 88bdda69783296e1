/*
 * Base value entry made of a time instant string, a text value and an optional icon URL; each
 * subclass supplies clone by calling its own constructor.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.io.Serializable;

public abstract class ForecastVariableValues implements Serializable {

	
	private static final long serialVersionUID = -5119214774137171397L;

	private String timeInstant;
	private String value;
	private String iconURL;
	
	public ForecastVariableValues(String timeInstant, String value, String iconURL) {
		this.timeInstant = timeInstant;
		// A null value becomes "-", so a freshly built entry never holds a null value; setValue
		// skips this default and can store null.
		this.value = value !=null?value:"-";
		this.iconURL = iconURL;
	}

	public String getTimeInstant() {
		return timeInstant;
	}

	public String getValue() {
		return value;
	}
	
	public String getIconURL() {
		return iconURL;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public abstract ForecastVariableValues clone();
	
	public String toString() {
		return "ForecastVariableValues{" +
				"timeInstant='" + timeInstant + '\'' +
				", value='" + value + '\'' +
				", iconURL='" + iconURL + '\'' +
				'}';
	}
}
