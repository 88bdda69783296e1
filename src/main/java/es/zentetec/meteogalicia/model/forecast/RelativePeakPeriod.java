/*
 * Peak-period forecast variable over RelativePeakPeriodValues, with storage and the hour lookup
 * taken unchanged from ForecastVariable.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.util.List;

public class RelativePeakPeriod
extends ForecastVariable<RelativePeakPeriodValues> {
	
	private static final long serialVersionUID = 1875274748280043283L;

	public RelativePeakPeriod(String name, String model, String format, String imageMapURL, String imageMapSRS, List<RelativePeakPeriodValues> values) {
		super(name, model, format, imageMapURL, imageMapSRS, values);
	}
}
