/*
 * Wave-height forecast variable over SignificativeWaveHeightValues, which carry an icon URL;
 * storing entries and choosing one by hour are inherited from ForecastVariable.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class SignificativeWaveHeight
extends ForecastVariable<SignificativeWaveHeightValues> {
	private static final long serialVersionUID = 4592030848892933946L;
	
	public SignificativeWaveHeight(String name, String model, String format, String imageMapURL, String imageMapSRS, List<SignificativeWaveHeightValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}
}
