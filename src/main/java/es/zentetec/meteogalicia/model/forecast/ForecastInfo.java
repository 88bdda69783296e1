/*
 * Serializable snapshot gathering thirteen forecast variables, from sky state to sea-water
 * salinity, for one date string. Every reference is fixed at construction: the class has no
 * setters, only getters that return the stored objects. Any argument may be null, because the
 * constructor stores each one as given without checks, and toString then prints the literal text
 * null for it.
 */
package es.zentetec.meteogalicia.model.forecast;

import java.io.Serializable;

public class ForecastInfo implements Serializable {
	
	/**
	 * The explicit serialVersionUID keeps previously serialized instances readable while the field
	 * set stays compatible; changing the number makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4372629363398629028L;
	
	/**
	 * The date is kept as the caller's string, and nothing here parses it or checks its format.
	 */
	private String date;
	
	private SkyState skyState;
	private Wind wind;
	private Temperature temperature;
	private PrecipitationAmount precipitationAmount;
	private RelativeHumidity relativeHumidity;
	private SignificativeWaveHeight significativeWaveHeight;
	private SeaWaterTemperature seaWaterTemperature;
	private SnowLevel snowLevel;
	private Clouds clouds;
	private MeanWaveDirection meanWaveDirection;
	private AirPressure airPressure;
	private RelativePeakPeriod relativePeakPeriod;
	private SeaWaterSalinity seaWaterSalinity;


	/**
	 * Each variable parameter has a distinct type, so a call with misordered arguments fails to
	 * compile instead of silently swapping data.
	 */
	public ForecastInfo(String date, SkyState skyState, Wind wind, Temperature temperature, PrecipitationAmount precipitationAmount, RelativeHumidity relativeHumidity, SignificativeWaveHeight significativeWaveHeight, SeaWaterTemperature seaWaterTemperature, SnowLevel snowLevel, Clouds clouds, MeanWaveDirection meanWaveDirection, AirPressure airPressure, RelativePeakPeriod relativePeakPeriod, SeaWaterSalinity seaWaterSalinity) {
		this.date = date;
		this.skyState = skyState;
		this.wind = wind;
		this.temperature = temperature;
		this.precipitationAmount = precipitationAmount;
		this.relativeHumidity = relativeHumidity;
		this.significativeWaveHeight = significativeWaveHeight;
		this.seaWaterTemperature = seaWaterTemperature;
		this.snowLevel = snowLevel;
		this.clouds = clouds;
		this.meanWaveDirection = meanWaveDirection;
		this.airPressure = airPressure;
		this.relativePeakPeriod = relativePeakPeriod;
		this.seaWaterSalinity = seaWaterSalinity;
	}
	
	public String getDate() {
		return date;
	}

	public SkyState getSkyState() {
		return skyState;
	}


	public Wind getWind() {
		return wind;
	}

	public Temperature getTemperature() {
		return temperature;
	}
	
	public PrecipitationAmount getPrecipitationAmount() {
		return precipitationAmount;
	}


	public RelativeHumidity getRelativeHumidity() {
		return relativeHumidity;
	}

	public SignificativeWaveHeight getSignificativeWaveHeight() {
		return significativeWaveHeight;
	}

	public SeaWaterTemperature getSeaWaterTemperature() {
		return seaWaterTemperature;
	}

	public SnowLevel getSnowLevel() {
		return snowLevel;
	}

	public Clouds getClouds() {
		return clouds;
	}

	public MeanWaveDirection getMeanWaveDirection() {
		return meanWaveDirection;
	}

	public AirPressure getAirPressure() {
		return airPressure;
	}

	public RelativePeakPeriod getRelativePeakPeriod() {
		return relativePeakPeriod;
	}

	public SeaWaterSalinity getSeaWaterSalinity() {
		return seaWaterSalinity;
	}

	/**
	 * The concatenation calls each variable's own toString, so the output grows with every value
	 * list held.
	 */
	public String toString() {
		return "ForecastInfo{"
				+ "date='" + date + '\''
				+ ", skyState=" + skyState
				+ ", wind=" + wind
				+ ", temperature=" + temperature
				+ ", precipitationAmount=" + precipitationAmount
				+ ", relativeHumidity=" + relativeHumidity
				+ ", significativeWaveHeight=" + significativeWaveHeight
				+ ", seaWaterTemperature=" + seaWaterTemperature
				+ ", snowLevel=" + snowLevel
				+ ", clouds=" + clouds
				+ ", meanWaveDirection=" + meanWaveDirection
				+ ", airPressure=" + airPressure
				+ ", relativePeakPeriod=" + relativePeakPeriod
				+ ", seaWaterSalinity=" + seaWaterSalinity
				+ '}';
	}
}
