/*
 * Air-pressure forecast variable whose entries are AirPressureValues; construction and the hour
 * lookup are inherited unchanged from ForecastVariable.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class AirPressure
extends ForecastVariable<AirPressureValues>
{

	private static final long serialVersionUID = -5649974928256635887L;

	public AirPressure(String name, String modelo, String format, String imageMapURL, String imageMapSRS, List<AirPressureValues> values) {
		super(name, modelo, format, imageMapURL, imageMapSRS, values);
	}
}
