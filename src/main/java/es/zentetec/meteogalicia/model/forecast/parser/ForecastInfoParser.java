/*
 * Turns a forecast JSON response into one ForecastInfo per day, or throws APIErrorException when
 * the response carries an Exception object. parse walks features[0].properties.days and formats
 * each day's begin instant through Utils. It then reads every entry of the day's variables array
 * and dispatches on its name to one of thirteen builders, each pairing a model object with a list
 * from a private helper. Those list helpers share one scheme: find the first entry with a
 * timeInstant, take its hour, and fill "null" or unreadable entries with placeholder rows whose
 * hour is counted from that base. Three other helpers reduce a series to single numbers: minimum
 * and maximum, maximum, and sum. The only state is the Context handed to Utils.getDate.
 */
package es.zentetec.meteogalicia.model.forecast.parser;

import android.content.Context;

import es.zentetec.meteogalicia.model.forecast.AirPressure;
import es.zentetec.meteogalicia.model.forecast.AirPressureValues;
import es.zentetec.meteogalicia.model.forecast.Clouds;
import es.zentetec.meteogalicia.model.forecast.CloudsValues;
import es.zentetec.meteogalicia.model.forecast.ForecastInfo;
import es.zentetec.meteogalicia.model.forecast.ForecastVariablesUtils.Variable;
import es.zentetec.meteogalicia.model.forecast.MeanWaveDirection;
import es.zentetec.meteogalicia.model.forecast.MeanWaveDirectionValues;
import es.zentetec.meteogalicia.model.forecast.PrecipitationAmount;
import es.zentetec.meteogalicia.model.forecast.PrecipitationAmountValues;
import es.zentetec.meteogalicia.model.forecast.RelativeHumidity;
import es.zentetec.meteogalicia.model.forecast.RelativeHumidityValues;
import es.zentetec.meteogalicia.model.forecast.RelativePeakPeriod;
import es.zentetec.meteogalicia.model.forecast.RelativePeakPeriodValues;
import es.zentetec.meteogalicia.model.forecast.SeaWaterSalinity;
import es.zentetec.meteogalicia.model.forecast.SeaWaterSalinityValues;
import es.zentetec.meteogalicia.model.forecast.SeaWaterTemperature;
import es.zentetec.meteogalicia.model.forecast.SeaWaterTemperatureValues;
import es.zentetec.meteogalicia.model.forecast.SignificativeWaveHeight;
import es.zentetec.meteogalicia.model.forecast.SignificativeWaveHeightValues;
import es.zentetec.meteogalicia.model.forecast.SkyState;
import es.zentetec.meteogalicia.model.forecast.SkyStateValues;
import es.zentetec.meteogalicia.model.forecast.SnowLevel;
import es.zentetec.meteogalicia.model.forecast.SnowLevelValues;
import es.zentetec.meteogalicia.model.forecast.Temperature;
import es.zentetec.meteogalicia.model.forecast.TemperatureValues;
import es.zentetec.meteogalicia.model.forecast.Wind;
import es.zentetec.meteogalicia.model.forecast.WindValues;
import es.zentetec.meteogalicia.task.APIErrorException;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastInfoParser {
	/**
	 * Held only to pass to Utils.getDate when each day's begin instant is formatted; nothing else
	 * here reads it.
	 */
	private Context context;
	
	public ForecastInfoParser(Context context) {
		this.context = context;
	}
	
	/**
	 * Parser to process the json data. The parser reads the json string, extracts the different data arrays and
	 * process the variables extracting its values. It returns a list of ForecastInfo objects to be displayed by the activity.
	 * 
	 * @param data Json string
	 * @return java.util.List with one ForecastInfo per parsed day
	 * @throws APIErrorException
	 * @throws JSONException
	 */
	public List<ForecastInfo> parse(String data) throws APIErrorException, JSONException, Exception {
		List<ForecastInfo> result              = new ArrayList<ForecastInfo>();
		// Sits outside every try, so data that is not a JSON object throws JSONException straight
		// out of parse before any error or day handling.
		JSONObject         jsonData            = new JSONObject(data);
		// Assigned afresh for every day, either the day's array or null, so a day without
		// variables never reuses the previous day's array.
		JSONArray          jsonArrayVariables  = null;
		
		try {
			// Without an Exception key, get throws JSONException and control falls to the catch,
			// which parses the forecast. The same happens if the object lacks code or message, so
			// only a complete error object becomes an APIErrorException.
			JSONObject jsonDataException = (JSONObject) jsonData.get("Exception");
			
			String code    = jsonDataException.getString("code");
			String message = jsonDataException.getString("message");
			
			throw new APIErrorException(code, message);
		} catch (JSONException e) {
			// Only the first feature is read. An empty features array, or a missing properties or
			// days key, throws JSONException out of parse, because this catch block has no handler
			// of its own.
			JSONArray  properties = jsonData.getJSONArray("features");
			JSONObject prop       =  properties.getJSONObject(0);
			
			prop = prop.getJSONObject("properties");
			
			JSONArray days = prop.getJSONArray("days");
			
			for (int counterDay = 0; counterDay < days.length(); counterDay++) {
				JSONObject 		jsonObjectDay       = days.getJSONObject(counterDay);
				JSONObject		jsonObjectDayPeriod = jsonObjectDay.getJSONObject("timePeriod");
				jsonObjectDayPeriod = jsonObjectDayPeriod.getJSONObject("begin");
				
				// The begin instant is the only time read per day; Utils turns it into dayDate,
				// which labels the ForecastInfo and decides whether the day counts as the current
				// one.
				String jsonObjectDayPeriodInstant = jsonObjectDayPeriod.getString("timeInstant");
				
				String 	dayDate = Utils.getDate(context, jsonObjectDayPeriodInstant);
				boolean booleanCheckDate = Utils.checkIfCurrentDay(dayDate);

				// All thirteen slots start null for each day, and any variable that is absent,
				// unmatched or fails to build reaches ForecastInfo as null.
				SkyState 			  skyState                = null;
				Wind				  wind                    = null;
				Temperature			  temperature             = null;
				PrecipitationAmount   precipitationAmount     = null;
				RelativeHumidity	  relativeHumidity        = null;
				SignificativeWaveHeight significativeWaveHeight = null;
				SeaWaterTemperature   seaWaterTemperature     = null;
				SnowLevel			  snowLevel               = null;
				Clouds				  clouds				  = null;
				MeanWaveDirection	  meanWaveDirection		  = null;
				AirPressure			  airPressure			  = null;
				RelativePeakPeriod	  relativePeakPeriod	  = null;
				SeaWaterSalinity	  seaWaterSalinity		  = null;

				// Can only turn true inside the values check below, so a day needs at least one
				// variable with a values array to be kept, even when it is the current day.
				boolean booleanResultAdd = false;
				
				// A day with no variables array is skipped entirely, because the add below sits
				// inside the non-null check.
				try {
					jsonArrayVariables = jsonObjectDay.getJSONArray("variables");
				} catch (JSONException e1) {
					jsonArrayVariables = null;
				}
				
				if (jsonArrayVariables != null) {
					for (int counterVar = 0; counterVar < jsonArrayVariables.length(); counterVar++) {
						// A non-object entry, or one missing name, model or grid, throws
						// JSONException out of parse, since these reads sit outside the
						// per-variable try. The keys map across as stored: code comes from name,
						// name from model and model from grid, and the constructors take them in
						// that order.
						JSONObject jsonVariable = jsonArrayVariables.getJSONObject(counterVar);
						String     code         = jsonVariable.getString("name");
						String     name         = jsonVariable.getString("model");
						String     model        = jsonVariable.getString("grid");
						
						JSONArray jsonValues = null;
						try {
							// A variable without a values array is skipped and does not count
							// toward keeping the day.
							jsonValues = jsonVariable.getJSONArray("values");
						} catch (JSONException e1) {
							jsonValues = null;
						}
						
						if (jsonValues != null) {
							// A day is kept once any variable has more than 7 values, or always for the current day
							if ((!booleanResultAdd) && ((jsonValues.length() > 7) || (booleanCheckDate))) {
								// For example, a past day whose arrays hold 7 entries each stays
								// false and is dropped, while one array of 8 keeps it; placeholder
								// and "null" entries count toward the length.
								booleanResultAdd = true;
							}
							
							String runModel = "";
							
							try {
								// modelRun is optional for every variable type and becomes an
								// empty string when absent.
								runModel = jsonVariable.getString("modelRun");
							} catch (JSONException e1) {
								runModel = "";
							}
							
							try {
								// Matching is by exact string against the Variable codes. An
								// unmatched code changes no slot, and a code repeated within a day
								// replaces the earlier object of that type.
								if (code.equals(Variable.SKY_STATE.getCode())) {
									String units = "";
									try {
										// Sky state is the only type whose units are optional.
										// Every other branch below reads units with getString, so
										// a missing key throws into the outer catch and that
										// variable stays null.
										units = jsonVariable.getString("units");
									} catch (JSONException e2) {
										units = "";
									}
									
									skyState = new SkyState(code, name, runModel, model, units, getSkyStateValues(jsonValues));
								} else if (code.equals(Variable.WIND.getCode())) {
									String moduleUnits;
									String directionUnits;
									
									// Both unit keys must be present, or the catch rebuilds the
									// wind with "-" for both. If getWindValues itself throws, the
									// retried call throws again into the outer catch and wind
									// stays null.
									try {
										moduleUnits    = jsonVariable.getString("moduleUnits");
										directionUnits = jsonVariable.getString("directionUnits");
										
										wind = new Wind(code, name, runModel, model, moduleUnits, directionUnits, getWindValues(jsonValues));
									} catch (Exception e2) {
										wind = new Wind(code, name, runModel, model, "-", "-", getWindValues(jsonValues));
									}
									
								} else if (code.equals(Variable.TEMPERATURE.getCode())) {
									// A placeholder pair that getMinMaxTemperature overwrites:
									// index 0 gets the minimum, index 1 the maximum.
									Integer minTemp[] = new Integer[] {0,0};
									getMinMaxTemperature(jsonValues, minTemp);
									// Read after the min/max scan, so a missing units key discards
									// that work and leaves temperature null.
									String units = jsonVariable.getString("units");
									
									temperature = new Temperature(code, name, runModel, model, units, getTemperatureValues(jsonValues), minTemp[0], minTemp[1]);
								} else if (code.equals(Variable.PRECIPITATION_AMOUNT.getCode())) {
									String units = jsonVariable.getString("units");
									
									// getRainAmount reads every entry without a guard, so an entry
									// that lacks a numeric value drops the whole variable through
									// the outer catch, even though the per-hour list tolerates
									// such entries.
									precipitationAmount = new PrecipitationAmount(code, name, runModel, model, units, getPrecipitationAmountValues(jsonValues), getRainAmount(jsonValues));
								} else if (code.equals(Variable.RELATIVITY_HUMINITY.getCode())) {
									String units = jsonVariable.getString("units");
									
									// As with rain, an entry without a numeric value makes
									// getMaxRelativeHumidity throw, so relativeHumidity stays null
									// even when the list would build.
									relativeHumidity = new RelativeHumidity(code, name, runModel, model, units, getRelativeHumidityValues(jsonValues), getMaxRelativeHumidity(jsonValues));
								} else if (code.equals(Variable.SIGNIFICATIVE_WAVE_HEIGHT.getCode())) {
									String units = jsonVariable.getString("units");
									
									significativeWaveHeight = new SignificativeWaveHeight(code, name, runModel, model, units, getSignificativeWaveHeightValues(jsonValues));
								} else if (code.equals(Variable.SEA_WATER_TEMPERATURE.getCode())) {
									String units = jsonVariable.getString("units");
									
									seaWaterTemperature = new SeaWaterTemperature(code, name, runModel, model, units, getSeaWaterTemperatureValues(jsonValues));
								} else if (code.equals(Variable.SNOW_LEVEL.getCode())) {
									String units = jsonVariable.getString("units");
									
									snowLevel = new SnowLevel(code, name, runModel, model, units, getSnowLevelValues(jsonValues));
								} else if (code.equals(Variable.CLOUDS.getCode())) {
									String units = jsonVariable.getString("units");
									
									clouds = new Clouds(code, name, runModel, model, units, getCloudValues(jsonValues));
								} else if (code.equals(Variable.WAVE_DIRECTION.getCode())) {
									String units = jsonVariable.getString("units");
									
									meanWaveDirection = new MeanWaveDirection(code, name, runModel, model, units, getMeanWaveDirectionValues(jsonValues));
								} else if (code.equals(Variable.AIR_PRESSURE.getCode())) {
									String units = jsonVariable.getString("units");
									
									airPressure = new AirPressure(code, name, runModel, model, units, getAirPressureValues(jsonValues));
								} else if (code.equals(Variable.PEAK_PERIOD.getCode())) {
									String units = jsonVariable.getString("units");
									
									relativePeakPeriod = new RelativePeakPeriod(code, name, runModel, model, units, getRelativePeakPeriodValues(jsonValues));
								} else if (code.equals(Variable.SEA_WATER_SALINITY.getCode())) {
									String units = jsonVariable.getString("units");
									
									seaWaterSalinity = new SeaWaterSalinity(code, name, runModel, model, units, getSeaWaterSalinityValues(jsonValues));
								}
							} catch (Exception e1) {
								// A variable that fails to build stays null; the loop goes on with
								// the day's other variables. booleanResultAdd is set before the
								// try, so the day can still be kept.
								continue;
							}
						}
					}
					
					// A day with variables but no array longer than 7 entries, which is not the
					// current day, is dropped. Kept days stay in the order of the days array.
					if (booleanResultAdd) {
						result.add(new ForecastInfo(
								dayDate,
								skyState,
								wind,
								temperature,
								precipitationAmount,
								relativeHumidity,
								significativeWaveHeight,
								seaWaterTemperature,
								snowLevel,
								clouds,
								meanWaveDirection,
								airPressure,
								relativePeakPeriod,
								seaWaterSalinity));
					}
				}
			}
			
			// Empty when no day qualifies; the method never returns null.
			return result;
		}
	}
	
	/**
	 * Builds one SeaWaterSalinityValues per array entry. The first loop finds the first object
	 * entry with a timeInstant and counts the failed entries before it in counterStart; if no
	 * entry has one, the list comes back empty. counterHour moves the base hour back by
	 * counterStart, so counterHour + counter is the hour of entry counter when steps are hourly.
	 * Example: two bad entries, then one at hour 05, give counterHour 3, so entries 0, 1 and 2 map
	 * to hours 03, 04 and 05.
	 */
	private List<SeaWaterSalinityValues> getSeaWaterSalinityValues(JSONArray array) throws JSONException {
		List<SeaWaterSalinityValues> result = new ArrayList<SeaWaterSalinityValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;
		
		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				// An entry that is not an object or has no timeInstant throws here and is counted;
				// the loop stops at the first entry that succeeds.
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			// A timeInstant shorter than 13 characters, or without digits at positions 11-12,
			// throws an unchecked exception out of this method, and parse's outer catch then skips
			// the variable.
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					// A value that reads "null" yields a placeholder: the base timestamp with the
					// computed hour and "-" as the value. Real entries keep their own timeInstant
					// rather than the computed one.
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new SeaWaterSalinityValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new SeaWaterSalinityValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					// Any entry that throws, whether it is not an object or lacks value or
					// timeInstant, gets the same placeholder, so the list length always equals the
					// array length once a base is found.
					result.add(new SeaWaterSalinityValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}

	/**
	 * Same scheme as the salinity helper, producing RelativePeakPeriodValues. The list is empty
	 * when no entry has a timeInstant, and otherwise holds one row per entry, with "-"
	 * placeholders at computed hours.
	 */
	private List<RelativePeakPeriodValues> getRelativePeakPeriodValues(JSONArray array) throws JSONException {
		List<RelativePeakPeriodValues> result = new ArrayList<RelativePeakPeriodValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new RelativePeakPeriodValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new RelativePeakPeriodValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new RelativePeakPeriodValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}

	/**
	 * Same scheme as the salinity helper for air pressure; only the row type differs.
	 */
	private List<AirPressureValues> getAirPressureValues(JSONArray array) throws JSONException {
		List<AirPressureValues> result = new ArrayList<AirPressureValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new AirPressureValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new AirPressureValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new AirPressureValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}

	/**
	 * Same scheme, with an icon URL as a third field that is null in placeholders.
	 */
	private List<MeanWaveDirectionValues> getMeanWaveDirectionValues(JSONArray array) throws JSONException {
		List<MeanWaveDirectionValues> result = new ArrayList<MeanWaveDirectionValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					// A real value whose entry lacks iconURL throws to the catch, so the row is
					// shown as "-" even though the entry has a value.
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new MeanWaveDirectionValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-",
								null
						));
					} else {
						result.add(new MeanWaveDirectionValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value"),
								array.getJSONObject(counter).getString("iconURL")
						));
					}
				} catch (JSONException e) {
					result.add(new MeanWaveDirectionValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-",
							null
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same scheme as the salinity helper for clouds: a "null" or unreadable entry yields "-" at
	 * its computed hour.
	 */
	private List<CloudsValues> getCloudValues(JSONArray array) throws JSONException {
		List<CloudsValues> result = new ArrayList<CloudsValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new CloudsValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new CloudsValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new CloudsValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same scheme as the salinity helper for snow level; an empty array or one without any
	 * timeInstant returns an empty list.
	 */
	private List<SnowLevelValues> getSnowLevelValues(JSONArray array) throws JSONException {
		List<SnowLevelValues> result = new ArrayList<SnowLevelValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new SnowLevelValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new SnowLevelValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new SnowLevelValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}

	/**
	 * Same scheme as the salinity helper for sea water temperature, keeping each readable entry's
	 * own timeInstant.
	 */
	private List<SeaWaterTemperatureValues> getSeaWaterTemperatureValues(JSONArray array) throws JSONException {
		List<SeaWaterTemperatureValues> result = new ArrayList<SeaWaterTemperatureValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;
		
		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new SeaWaterTemperatureValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new SeaWaterTemperatureValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new SeaWaterTemperatureValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same scheme, but the third field is null in every row, whether placeholder or real.
	 */
	private List<SignificativeWaveHeightValues> getSignificativeWaveHeightValues(JSONArray array) throws JSONException {
		List<SignificativeWaveHeightValues> result = new ArrayList<SignificativeWaveHeightValues>();
				
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new SignificativeWaveHeightValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-",
								null
						));
					} else {
						result.add(new SignificativeWaveHeightValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value"),
								null
						));
					}
				} catch (JSONException e) {
					result.add(new SignificativeWaveHeightValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-",
							null
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same scheme as the salinity helper for relative humidity; parse pairs this list with the
	 * maximum from getMaxRelativeHumidity.
	 */
	private List<RelativeHumidityValues> getRelativeHumidityValues(JSONArray array) throws JSONException {
		List<RelativeHumidityValues> result = new ArrayList<RelativeHumidityValues>();

		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new RelativeHumidityValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new RelativeHumidityValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new RelativeHumidityValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Largest value, truncated toward zero, so 87.6 counts as 87. "null" values are skipped;
	 * an empty array returns Integer.MIN_VALUE.
	 */
	private Integer getMaxRelativeHumidity(JSONArray array) throws JSONException {
		// Starts at the lowest int, so the first parsed value always replaces it.
		Integer intMax = Integer.MIN_VALUE;

		for (int counterValues = 0; counterValues < array.length(); counterValues++) {
			// Unlike the list helpers, this read has no try. An entry that is not an object, lacks
			// value or is not numeric throws, and parse then leaves relativeHumidity null.
			String value = array.getJSONObject(counterValues).getString("value");
			if (value.equalsIgnoreCase("null")) {
				continue;
			}
			Integer curr = Double.valueOf(value).intValue();
			
			if (curr > intMax) {
				intMax = curr;
			}
		}
		
		return intMax;
	}
	
	/**
	 * Same scheme as the salinity helper for precipitation; parse pairs this list with the total
	 * from getRainAmount.
	 */
	private List<PrecipitationAmountValues> getPrecipitationAmountValues(JSONArray array) throws JSONException {
		List<PrecipitationAmountValues> result = new ArrayList<PrecipitationAmountValues>();

		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new PrecipitationAmountValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
						));
					} else {
						result.add(new PrecipitationAmountValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new PrecipitationAmountValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
					));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Sums every value: 0.2, 0 and 1.5 give 1.7. "null" values are skipped. An empty array
	 * gives 0.0.
	 */
	private Double getRainAmount(JSONArray array) throws JSONException {
		// Boxed so the sum can be handed straight to the PrecipitationAmount constructor.
		Double result = new Double(0);

		for (int counterValues = 0; counterValues < array.length(); counterValues++) {
			String value = array.getJSONObject(counterValues).getString("value");
			if (value.equalsIgnoreCase("null")) {
				continue;
			}
			// An unguarded parse: a non-numeric value throws NumberFormatException, and a missing
			// value key throws JSONException, so parse drops the variable.
			result += Double.parseDouble(value);
		}
		
		return result;
	}

	/**
	 * Same scheme as the salinity helper for temperature; the string values are passed on
	 * unchanged, with no rounding.
	 */
	private List<TemperatureValues> getTemperatureValues(JSONArray array) throws JSONException {
		List<TemperatureValues> result = new ArrayList<TemperatureValues>();
		
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new TemperatureValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)),
								"-"
								));
					} else {
						result.add(new TemperatureValues(
								array.getJSONObject(counter).getString("timeInstant"),
								array.getJSONObject(counter).getString("value")
						));
					}
				} catch (JSONException e) {
					result.add(new TemperatureValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)),
							"-"
							));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Writes the minimum to minMaxValues[0] and the maximum to [1]; values 12, 15 and 9 give {9,
	 * 15}. "null" values are skipped and decimals such as "12.5" are truncated toward zero.
	 * An empty array leaves Integer.MAX_VALUE and Integer.MIN_VALUE.
	 */
	private void getMinMaxTemperature(JSONArray array, Integer[] minMaxValues) throws JSONException {
		// Seeded at opposite extremes so the first parsed value sets both.
		Integer intMin = Integer.MAX_VALUE;
		Integer intMax = Integer.MIN_VALUE;
		
		for (int counterValues = 0; counterValues < array.length(); counterValues++) {
			String value = array.getJSONObject(counterValues).getString("value");
			if (value.equalsIgnoreCase("null")) {
				continue;
			}
			Integer curr = Double.valueOf(value).intValue();
			
			if (curr < intMin) {
				intMin = curr;
			}
			if (curr > intMax) {
				intMax = curr;
			}
		}
		
		// Written even for an empty or all-"null" array, replacing parse's {0,0} with
		// Integer.MAX_VALUE and Integer.MIN_VALUE.
		minMaxValues[0] = intMin;
		minMaxValues[1] = intMax;		
	}
	
	/**
	 * Same scheme, keyed on moduleValue instead of value. A "null" module gives "-" with null
	 * direction and icon. A real module also needs directionValue and iconURL, or the whole row
	 * becomes a placeholder.
	 */
	private List<WindValues> getWindValues(JSONArray array) throws JSONException {
		List<WindValues> result = new ArrayList<WindValues>();
	
		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("moduleValue").equalsIgnoreCase("null")) {
						result.add(new WindValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)), 
								"-",
								null,
								null
								));
					} else {
						result.add(new WindValues(
								array.getJSONObject(counter).getString("timeInstant"), 
								array.getJSONObject(counter).getString("moduleValue"),
								array.getJSONObject(counter).getString("directionValue"),
								array.getJSONObject(counter).getString("iconURL")
						));
					}
				} catch (JSONException e) {
					result.add(new WindValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)), 
							"-",
							null,
							null
							));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same scheme, with an icon URL as a third field. A "null" value or an unreadable entry yields
	 * "-" with a null icon.
	 */
	private List<SkyStateValues> getSkyStateValues(JSONArray array) throws JSONException {
		List<SkyStateValues> result = new ArrayList<SkyStateValues>();

		JSONObject jsonObject;
		
		int valuesTotalSize = array.length();
		int counterStart = 0;

		String baseTime = "";
		
		for (int counter = 0; counter < valuesTotalSize; counter++) {
			try {
				jsonObject = array.getJSONObject(counter);
				baseTime = jsonObject.getString("timeInstant");
				break;
			} catch (JSONException e) {
				counterStart++;
				continue;
			}
		}
		
		if (baseTime.length() > 0) {
			int counterHour = Integer.parseInt(baseTime.substring(11, 13)) - counterStart;
			
			for (int counter = 0; counter < valuesTotalSize; counter++) {
				try {
					if (array.getJSONObject(counter).getString("value").equalsIgnoreCase("null")) {
						result.add(new SkyStateValues(
								replaceTimeStampWithHour(baseTime, (counterHour + counter)), 
								"-", 
								null));
					} else {
						// Fetched once and reused for the three reads; an entry lacking iconURL
						// falls to the catch and becomes a placeholder.
						jsonObject = array.getJSONObject(counter);
						result.add(new SkyStateValues(
								jsonObject.getString("timeInstant"), 
								jsonObject.getString("value"),
								jsonObject.getString("iconURL")
								));
					}
				} catch (JSONException e) {
					result.add(new SkyStateValues(
							replaceTimeStampWithHour(baseTime, (counterHour + counter)), 
							"-", 
							null));
				}
			}
		}
		
		return result;
	}

	/**
	 * Returns baseTime with its hour digits replaced by counterHour, zero-padded below 10: 7
	 * writes 07 and 14 writes 14. The hour is not wrapped at 24, so an entry far past the base can
	 * carry 24 or more. baseTime needs at least 13 characters, which the callers' substring has
	 * already required.
	 */
	private String replaceTimeStampWithHour(String baseTime, int counterHour) {
		String stringHour;
		
		if (counterHour < 10) {
			stringHour = "0" + counterHour;
		} else {
			stringHour = String.valueOf(counterHour);
		}
		
		// Overwrite the hour digits (positions 11-12) of the ISO timestamp
		char arrayTimeStamp[] = baseTime.toCharArray();
		// Only the first two characters of stringHour are used, so the returned timestamp keeps
		// the length of baseTime.
		arrayTimeStamp[11] = stringHour.charAt(0);
		arrayTimeStamp[12] = stringHour.charAt(1);
		
		return new String(arrayTimeStamp);
	}
}
