/*
 * Precipitation forecast variable that also holds a separate Double rainAmount, stored as given
 * and possibly null, alongside its per-hour entries.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class PrecipitationAmount
extends ForecastVariable<PrecipitationAmountValues> {
	
	private static final long serialVersionUID = 132962467040018808L;

	private Double rainAmount;

	public PrecipitationAmount(String name, String model, String format, String imageMapURL, String imageMapSRS, List<PrecipitationAmountValues> values, Double rainAmount) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
		this.rainAmount = rainAmount;
	}
	
	public Double getRainAmount() {
		return rainAmount;
	}

}
