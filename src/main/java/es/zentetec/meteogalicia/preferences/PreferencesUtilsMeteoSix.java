/*
 * Reads and writes the app's user settings held in the default SharedPreferences: which forecast
 * variables to request, their unit codes, wind units, display toggles, stored forecast ids, the
 * map layer and a stored version number. getInstance builds one shared instance from the
 * application context. The Context constructor loads the preferences, one editor and the full
 * Variable list, and every other instance method reads or writes through those fields.
 * getForecastVariables decides the selected variables. getForecastVariablesForDialog,
 * getForecastVariables(List) and getForecastVariablesUnits then turn a variable list into a
 * checkbox array or comma-separated request strings.
 */
package es.zentetec.meteogalicia.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.forecast.ForecastVariablesUtils.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class PreferencesUtilsMeteoSix {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private static PreferencesUtilsMeteoSix mInstance;
    private List<Variable> allVariables;


    /**
     * Leaves preferences, editor and allVariables unset, and the instance methods below read them,
     * so a usable object comes only from the Context constructor or getInstance.
     */
    public PreferencesUtilsMeteoSix() {
    }

    /**
     * Lazily creates the shared instance from the application context on the first call;
     * synchronized so concurrent first calls build only one.
     */
    public static synchronized PreferencesUtilsMeteoSix getInstance() {
        if (mInstance == null) {
            mInstance = new PreferencesUtilsMeteoSix(MeteoGaliciaApplication.getAppContext());
        }
        return mInstance;
    }

    public PreferencesUtilsMeteoSix(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        // Keeps Variable.values() in declaration order; getForecastVariablesForDialog takes its
        // indexes as checkbox positions.
        allVariables = Arrays.asList(Variable.values());
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /**
     * Returns a new fixed list of six variables on each call. These are the same six that
     * getForecastVariables enables when no preference is stored, but here wave height comes before
     * sea water temperature.
     */
    public static final List<Variable> getSummaryForecastVariables() {
        List<Variable> forecastVariables = new ArrayList<>();
        forecastVariables.add(Variable.SKY_STATE);
        forecastVariables.add(Variable.TEMPERATURE);
        forecastVariables.add(Variable.PRECIPITATION_AMOUNT);
        forecastVariables.add(Variable.WIND);
        forecastVariables.add(Variable.SIGNIFICATIVE_WAVE_HEIGHT);
        forecastVariables.add(Variable.SEA_WATER_TEMPERATURE);

        return forecastVariables;
    }

    public List<Variable> getForecastVariables() {
        List<Variable> forecastVariables = new ArrayList<>();

        // Each key defaults to true only for the six summary variables, so with no saved settings
        // the result holds those six. The output order follows these checks, not enum order.
        if (preferences.getBoolean("sky_state", true)) {
            forecastVariables.add(Variable.SKY_STATE);
        }
        if (preferences.getBoolean("temperature", true)) {
            forecastVariables.add(Variable.TEMPERATURE);
        }
        if (preferences.getBoolean("precipitation_amount", true)) {
            forecastVariables.add(Variable.PRECIPITATION_AMOUNT);
        }
        if (preferences.getBoolean("wind", true)) {
            forecastVariables.add(Variable.WIND);
        }
        if (preferences.getBoolean("snow_level", false)) {
            forecastVariables.add(Variable.SNOW_LEVEL);
        }
        if (preferences.getBoolean("relative_humidity", false)) {
            forecastVariables.add(Variable.RELATIVITY_HUMINITY);
        }
        if (preferences.getBoolean("cloud_area_fraction", false)) {
            forecastVariables.add(Variable.CLOUDS);
        }
        if (preferences.getBoolean("air_pressure_at_sea_level", false)) {
            forecastVariables.add(Variable.AIR_PRESSURE);
        }
        if (preferences.getBoolean("sea_water_temperature", true)) {
            forecastVariables.add(Variable.SEA_WATER_TEMPERATURE);
        }
        if (preferences.getBoolean("significative_wave_height", true)) {
            forecastVariables.add(Variable.SIGNIFICATIVE_WAVE_HEIGHT);
        }
        if (preferences.getBoolean("relative_peak_period", false)) {
            forecastVariables.add(Variable.PEAK_PERIOD);
        }
        if (preferences.getBoolean("mean_wave_direction", false)) {
            forecastVariables.add(Variable.WAVE_DIRECTION);
        }
        if (preferences.getBoolean("sea_water_salinity", false)) {
            forecastVariables.add(Variable.SEA_WATER_SALINITY);
        }

        return forecastVariables;
    }

    public boolean[] getForecastVariablesForDialog() {
        // Entry i is true when allVariables.get(i) is among the selected variables; with nothing
        // saved, only the positions of the six default variables are true.
        boolean[] selections = new boolean[allVariables.size()];
        List<Variable> selectedVariables = getForecastVariables();
        for (Variable var : allVariables) {
            selections[allVariables.indexOf(var)] = selectedVariables.contains(var);
        }
        return selections;
    }

    public String getForecastVariables(List<Variable> forecastVariables) {
        String codes = "";

        for (Variable variable : forecastVariables) {
            codes = codes + variable.getCode() + ",";
        }

        // Strips the trailing comma: codes A and B build "A,B," and return "A,B". The list must be
        // non-empty, because an empty string makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        return codes.substring(0, codes.length() - 1);
    }

    public String getForecastVariablesUnits(List<Variable> forecastVariables) {
        String variablesUnits = "";
        for (Variable variable : forecastVariables) {
            // The variable's unit code serves as the preference key, and a missing key leaves an
            // empty slot. For [TEMPERATURE, WIND] with only the wind key set to U, the result is
            // ",U_deg".
            String varUnit = preferences.getString(variable.getUnitCode(), "");
            if (variable.equals(Variable.WIND)) { //wind unit has an extra code because it has also the direction wind variable.
                if (!varUnit.equals("")) {
                    varUnit = varUnit + "_deg";
                }
            }
            variablesUnits = variablesUnits + varUnit + ",";
        }
        // Same trailing-comma removal and non-empty requirement as getForecastVariables(List).
        return variablesUnits.substring(0, variablesUnits.length() - 1);
    }

    public String getWindModuleUnits() {
        String units = preferences.getString("wind_moduleUnits", "kmh");

        // Maps the stored code to a display label: an absent key gives "km/h", "ms" gives "m/s"
        // and "mph" stays "mph". Any other stored value falls through to "kt".
        if (units == null || units.equals("kmh")) {
            return "km/h";
        } else if (units.equals("ms")) {
            return "m/s";
        } else if (units.equals("mph")) {
            return "mph";
        } else {
            return "kt";
        }
    }

    public boolean showTidesInfo() {
        return preferences.getBoolean("quickForecastTides", true);
    }

    public boolean showSolarInfo() {
        return preferences.getBoolean("quickForecastSolar", true);
    }

    public boolean showVariablesDialog() {
        return preferences.getBoolean("specifyVariables", false);
    }

    public long getQuickForecastId() {
        // The id is stored as a string. The "-1" default parses to -1 when nothing is saved, and a
        // non-numeric value makes parseLong throw NumberFormatException.
        return Long.parseLong(preferences.getString("quickForecastId", "-1"));
    }

    public long getWidgetQuickForecastId() {
        // Same string storage and -1 default as getQuickForecastId, under a separate key.
        return Long.parseLong(preferences.getString("widgetQuickForecastId", "-1"));
    }

    public boolean getTechnicalData() {
        return preferences.getBoolean("technicalData", false);
    }

    public boolean isSatelliteLayer() {
        return preferences.getBoolean("satelliteLayer", false);
    }

    public void setSatelliteLayer(boolean isSatellite) {
        // Reuses the editor created in the constructor; commit writes synchronously and its
        // boolean result is ignored.
        editor.putBoolean("satelliteLayer", isSatellite);
        editor.commit();
    }

    public int getVersion() {
        return preferences.getInt("VERSION", 0);
    }

    public void setVersion(int version) {
        // Stored as an int under "VERSION", so getVersion returns 0 until this is first called.
        editor.putInt("VERSION", version);
        editor.commit();
    }

    public String getTimeZone() {
        // Starts from the device's default zone and replaces it with Europe/Madrid only when the
        // "timezone" flag is true.
        String timeZone = TimeZone.getDefault().getID();
        Boolean bValue = preferences.getBoolean("timezone", false);

        if (bValue) {
            timeZone = "Europe/Madrid";
        }
        return timeZone;
    }
}
