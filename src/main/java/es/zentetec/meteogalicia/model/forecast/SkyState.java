/*
 * Sky-state forecast variable over SkyStateValues entries, adding nothing beyond the
 * ForecastVariable constructor and its hour lookup.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class SkyState
extends ForecastVariable<SkyStateValues> {
	
	private static final long serialVersionUID = 318349605195960161L;

	public  SkyState(String name, String model, String format, String imageMapURL, String imageMapSRS, List<SkyStateValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}

}
