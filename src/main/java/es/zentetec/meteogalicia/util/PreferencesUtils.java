/*
 * Stores and reads the app's settings in one private SharedPreferences file. That file is fetched
 * from the application context on every call. Each save method writes with apply, so the new value
 * can be read in memory at once while the disk write happens in the background. Several save
 * methods remove the key when given null or an empty string, so the matching getter falls back to
 * its default. The start page is kept as Gson JSON, and a saved timestamp limits how often the
 * alerts query may run.
 */
package es.zentetec.meteogalicia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.PaxinaInicio;

import java.util.Date;

public class PreferencesUtils {

    private static final String PREFERENCES = "my_prefs";
    private static final String PAXINA_INICIO = "PAX_INICIO";
    private static final String SINCRO = "sincro";
    private static final String  SINCRO_CHANGE = "sincro_change";
    private static final String LAST_QUERY_ALERTS = "LAST_QUERY_ALERTS";
    private static final String MAP_TYPE = "map_type";
    private static final String WIDGET_VIEW_LOADED = "WIDGET_VIEW_LOADED";
    private static final String FAVHELP = "favorites_help";
    private static final String DELETE_CAIRE = "delete_caire";
    private static final String LANG = "lang";
    private static final String LANG_CHANGE = "lang_change";
    private static final String LUGARES_INFO = "lugares_info";
    private static final String ROOM_COPY = "room_copy";

    /**
     * Needs MeteoGaliciaApplication to be created already, since getInstance supplies the context;
     * each call looks the file up again instead of keeping it.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = MeteoGaliciaApplication.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveSincro(String sincro) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // A null or empty value removes the key, so getSincro then returns "auto".
        if (TextUtils.isEmpty(sincro)) {
            editor.remove(SINCRO);
        } else {
            editor.putString(SINCRO, sincro);
        }

        editor.apply();
    }

    public static String getSincro () {
        return getSharedPreferences().getString(SINCRO, "auto");
    }

    public static void saveSincroChange(Boolean change) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // Removing the key on null makes getSincroChange return false.
        if (change == null) {
            editor.remove(SINCRO_CHANGE);
        } else {
            editor.putBoolean(SINCRO_CHANGE, change);
        }

        editor.apply();
    }

    public static boolean getSincroChange () {
        return getSharedPreferences().getBoolean(SINCRO_CHANGE, false);
    }
	
	public static void savePaxinaInicio(PaxinaInicio paxina) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        if (paxina == null) {
            editor.remove(PAXINA_INICIO);
        } else {
            // The object is written out as JSON, and getPaxinaInicio turns it back into a
            // PaxinaInicio with Gson.
            editor.putString(PAXINA_INICIO, new Gson().toJson(paxina));
        }

        editor.apply();
    }
	
    public static PaxinaInicio getPaxinaInicio () {
        String json = getSharedPreferences().getString(PAXINA_INICIO, "");
        PaxinaInicio paxina;
        // When no start page has been saved, a default page is built from the Galicia menu option,
        // with its name given as a string resource id.
        if (TextUtils.isEmpty(json)) {
            paxina = new PaxinaInicio();
            paxina.setId(Constants.MENU_OPTION_GALICIA);
            paxina.setName(R.string.galicia);
        } else {
            paxina = new Gson().fromJson(json, PaxinaInicio.class);
        }
        return paxina;
    }

    public static void setLastQueryAlert(){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Stores the current time in milliseconds since the epoch, which queryAlert compares
        // against.
        editor.putLong(LAST_QUERY_ALERTS, new Date().getTime());
        editor.apply();

    }

    public static boolean queryAlert () {
        long lastQuery = getSharedPreferences().getLong(LAST_QUERY_ALERTS, 0);
        // 10800000 ms is 3 × 60 × 60 × 1000, or three hours. For a last query at 12:00, a check at
        // 14:59 gives a limit of 11:59, which is not later than 12:00, so it returns false; a
        // check at 15:01 returns true.
        long limit_date = new Date().getTime() - 10800000; //Tres horas en milisegundos
        // 0 is the default read when setLastQueryAlert has never run, so the very first check
        // always allows the query.
        if (limit_date > lastQuery || lastQuery == 0) {
            return true; //puede hacer la petición
        }
        return false;
    }

    public static void saveMapType(String type) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        if (TextUtils.isEmpty(type)) {
            editor.remove(MAP_TYPE);
        } else {
            editor.putString(MAP_TYPE, type);
        }

        editor.apply();
    }

    public static String getMapType () {
        // Returns "road" until a type is saved, and again after an empty type removes the key.
        return getSharedPreferences().getString(MAP_TYPE, "road");
    }

    public static Boolean getWidgetViewLoaded () {
        return getSharedPreferences().getBoolean(WIDGET_VIEW_LOADED, false);
    }

    public static void saveWidgetViewLoaded(Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        if (value == null) {
            editor.remove(WIDGET_VIEW_LOADED);
        } else {
            editor.putBoolean(WIDGET_VIEW_LOADED, value);
        }

        editor.apply();
    }
	
	public static void saveShowFavHelp(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(FAVHELP, value);

        editor.apply();

    }

    public static boolean getShowFavHelp() {
        // Reads true until false has been saved.
        return getSharedPreferences().getBoolean(FAVHELP, true);
    }

    public static void saveDeleteCaire(Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(DELETE_CAIRE, value);

        editor.apply();

    }

    public static Boolean getDeleteCaire() {
        // Like the other flags below, this one reads true until false is saved.
        return getSharedPreferences().getBoolean(DELETE_CAIRE, true);
    }

    public static void saveShowLugaresInfo(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(LUGARES_INFO, value);

        editor.apply();

    }

    public static boolean getShowLugaresInfo() {
        return getSharedPreferences().getBoolean(LUGARES_INFO, true);
    }

    public static void saveCopyRoomDB(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(ROOM_COPY, value);

        editor.apply();

    }

    public static boolean getCopyRoomDB() {
        return getSharedPreferences().getBoolean(ROOM_COPY, true);
    }

}
