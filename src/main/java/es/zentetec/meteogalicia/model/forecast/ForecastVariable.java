/*
 * Generic base for a named forecast variable: a model string plus a list of value entries, with
 * getValue choosing the entry for a given hour of the day.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.io.Serializable;
import java.util.List;

public abstract class ForecastVariable<T extends ForecastVariableValues> implements Serializable {

	private static final long serialVersionUID = -5654158764759391215L;
	
	private String name;
	private String model;
	private List<T> values;

	/**
	 * Keeps the values list by reference, so later edits to the caller's list show up in getValue.
	 */
	public ForecastVariable(String name, String model, String format, String imageMapURL, String imageMapSRS, List<T> values) {
		this.name = name;
		this.model =model;
		this.values = values;
	}
	
	public String getName() {
		return name;
	}

	public String getModel() {
		return model;
	}

	public List<T> getValues() {
		return values;
	}
	
	@SuppressWarnings("unchecked")
	public T getValue(int hour) {
		for (T val : values) {
			if (getHour(val.getTimeInstant()) == hour) return val;
		}
		
		if (values.size() > 3 && getHour(values.get(2).getTimeInstant()) == getHour(values.get(3).getTimeInstant())) {
			return values.get(3);
		}
		
		// No value for the hour: return a placeholder copy with "-" as value
		ForecastVariableValues clonedVal = this.values.get(0).clone();
		clonedVal.setValue("-");
		return (T) clonedVal;
	}
	
	/**
	 * Reads the characters at positions 11 and 12, which is HH in a stamp laid out as
	 * yyyy-MM-ddTHH:mm:ss, so an entry at hour 07 yields 7; shorter or non-numeric text throws.
	 */
	private int getHour(String timeInstant) {
		return Integer.parseInt(timeInstant.substring(11, 13));
	}
	
	public String toString() {
		return "ForecastVariable{" +
				"name='" + name + '\'' +
				", model='" + model + '\'' +
				", values=" + values +
				'}';
	}
}
