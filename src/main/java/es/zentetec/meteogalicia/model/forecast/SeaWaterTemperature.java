/*
 * Sea-water temperature forecast variable over SeaWaterTemperatureValues, with the constructor and
 * hour lookup inherited unchanged from ForecastVariable.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class SeaWaterTemperature
extends ForecastVariable<SeaWaterTemperatureValues> {

	private static final long serialVersionUID = 3092251505852574146L;

	public SeaWaterTemperature(String name, String model, String format, String imageMapURL, String imageMapSRS, List<SeaWaterTemperatureValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}

}
