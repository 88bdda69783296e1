/*
 * Wave-direction forecast variable over MeanWaveDirectionValues, which keep an icon URL unlike
 * several other value types; the hour lookup comes from ForecastVariable.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class MeanWaveDirection
extends ForecastVariable<MeanWaveDirectionValues> {

	private static final long serialVersionUID = -1788911494154647667L;

	public MeanWaveDirection(String name, String model, String format, String imageMapURL, String imageMapSRS, List<MeanWaveDirectionValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}

}
