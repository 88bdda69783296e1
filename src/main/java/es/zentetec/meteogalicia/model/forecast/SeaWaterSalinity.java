/*
 * Salinity forecast variable over SeaWaterSalinityValues, relying entirely on ForecastVariable for
 * storing entries and choosing one by hour.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class SeaWaterSalinity
extends ForecastVariable<SeaWaterSalinityValues> {
	private static final long serialVersionUID = -6246758490312055174L;
	
	public SeaWaterSalinity(String name, String model, String format, String imageMapURL, String imageMapSRS, List<SeaWaterSalinityValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}

	
}
