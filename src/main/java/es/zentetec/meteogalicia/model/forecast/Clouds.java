/*
 * Cloud forecast variable over CloudsValues entries, adding nothing beyond the ForecastVariable
 * constructor and its hour lookup.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class Clouds
extends ForecastVariable<CloudsValues> {

	private static final long serialVersionUID = -5785940564323280342L;
	
	public Clouds(String name, String model, String format, String imageMapURL, String imageMapSRS, List<CloudsValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}
}
