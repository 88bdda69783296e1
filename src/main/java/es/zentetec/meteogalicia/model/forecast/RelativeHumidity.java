/*
 * Humidity forecast variable that adds an Integer maxValue, stored as passed and neither derived
 * from nor checked against the value entries.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class RelativeHumidity
extends ForecastVariable<RelativeHumidityValues> {
	
	private static final long serialVersionUID = 1184313683532628606L;
	
	private Integer maxValue;
	
	public RelativeHumidity(String name, String model, String format, String imageMapURL, String imageMapSRS, List<RelativeHumidityValues> values, Integer maxValue) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
		this.maxValue = maxValue;
	}

	public Integer getMaxValue() {
		return maxValue;
	}
}
