/*
 * Static helpers that turn short unit codes into display labels, plus an enum pairing each
 * variable code with the key that names its units. Each helper falls back to returning its input
 * unchanged, so an unknown code is shown as it came, and a null code throws NullPointerException
 * from equals.
 */
package es.zentetec.meteogalicia.model.forecast;

public class ForecastVariablesUtils {
	
	public static final String getTemperatureUnits(String unit) {
		// "degc" yields a bare "º" with no letter, "degf" gives "ºF", and "degk" gives "K" with no
		// degree sign.
		if (unit.equals("degc")) return "º";
		else if (unit.equals("degf")) return "ºF";
		else if (unit.equals("degk")) return "K";
		else return unit;
	}
	
	public static final String getDirectionUnits(String unit) {
		if (unit.equals("deg")) return "º";
		else return unit;
	}
	
	public static final String getSpeedUnits(String unit) {
		if (unit.equals("kmh")) return "km/h";
		else if (unit.equals("ms")) return "m/s";
		else if (unit.equals("mph")) return "mph";
		else if (unit.equals("kt")) return "kt";
		else return unit;
	}
	
	public static final String getPrecipitationAmountUnits(String unit) {
		if (unit.equals("lm2")) return "l/m²";
		else return unit;
	}
	
	public static final String getPercentageUnits(String unit) {
		if (unit.equals("perc")) return "%";
		else return unit;
	}
	
	public static final String getLengthUnits(String unit) {
		if (unit.equals("m")) return "m";
		else if (unit.equals("ft")) return "ft";
		else return unit;
	}
	
	public static final String getPressureUnits(String unit) {
		if (unit.equals("hpa")) return "hPa";
		else if (unit.equals("pa")) return "Pa";
		else if (unit.equals("atm")) return "atm";
		else return  unit;
	}
	
	public static final String getTimeUnits(String unit) {
		if (unit.equals("s")) return "seg";
		else return unit;
	}
	
	public static final String getSalinityUnits(String unit) {
		if (unit.equals("psu")) return "psu";
		else return unit;
	}
	
	/**
	 * Each constant pairs a variable code with a unit key formed as the code plus "Units", except
	 * WIND, which uses wind_moduleUnits, and SKY_STATE, whose unit key is empty.
	 */
	public enum Variable {
		SKY_STATE("sky_state", ""),
		TEMPERATURE("temperature", "temperatureUnits"),
		PRECIPITATION_AMOUNT("precipitation_amount", "precipitation_amountUnits"),
		WIND("wind", "wind_moduleUnits"),
		SNOW_LEVEL("snow_level", "snow_levelUnits"),
		RELATIVITY_HUMINITY("relative_humidity", "relative_humidityUnits"),
		CLOUDS("cloud_area_fraction", "cloud_area_fractionUnits"),
		AIR_PRESSURE("air_pressure_at_sea_level", "air_pressure_at_sea_levelUnits"),
		SEA_WATER_TEMPERATURE("sea_water_temperature", "sea_water_temperatureUnits"),
		SIGNIFICATIVE_WAVE_HEIGHT("significative_wave_height", "significative_wave_heightUnits"),
		PEAK_PERIOD("relative_peak_period", "relative_peak_periodUnits"),
		WAVE_DIRECTION("mean_wave_direction", "mean_wave_directionUnits"),
		SEA_WATER_SALINITY("sea_water_salinity", "sea_water_salinityUnits");
		/**
		 * The codes are fixed per constant and have no setter, so any lookup by code has to match
		 * these strings exactly.
		 */
		private String code;
		private String unitCode;
		
		Variable(String code, String unitCode) {
			this.code = code;
			this.unitCode = unitCode;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getUnitCode() {
			return unitCode;
		}
	}
}
