/*
 * Application subclass that sets up process-wide state. attachBaseContext wraps the base context
 * for locale and installs MultiDex. onCreate records the application context and singleton,
 * cancels all WorkManager work, opens the Room database and asks DataBaseHelper to create its
 * database. It also owns a lazily created Volley RequestQueue with tag-based add and cancel, and
 * keeps static holders for the action bar title and the current activity. getAppContext prefers
 * that activity's context when one is registered.
 */
package es.zentetec.meteogalicia.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.work.WorkManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.database.DataBaseHelper;
import es.zentetec.meteogalicia.database.room.MeteoDatabase;
import es.zentetec.meteogalicia.util.LocaleHelper;

public class MeteoGaliciaApplication extends Application {

	public static final String TRACKER_GALICIA = "Galicia";
	public static final String TRACKER_ALERTAS = "Alertas";
	public static final String TRACKER_ALERTAS_LENDA = "Lenda alertas";
	public static final String TRACKER_CONCELLOS = "Concellos";
	public static final String TRACKER_PRAIAS = "Praias";
	public static final String TRACKER_LISTADO_PRAIAS = "Listado praias";
	public static final String TRACKER_LISTADO_BUSQUEDA_PRAIAS = "Listado búsqueda praias";
	public static final String TRACKER_ZONA_MARITIMA = "Zonas marítima";
	public static final String TRACKER_LISTADO_MARITIMAS = "Listado zonas marítimas";
	public static final String TRACKER_MAREAS = "Mareas";
	public static final String TRACKER_LISTADO_MAREAS = "Listado mareas";
	public static final String TRACKER_LUAS = "Fases da lúa";
	public static final String TRACKER_ORTO_E_OCASO = "Orto e ocaso";
	public static final String TRACKER_PDF_RADAR = "PDF Radar";
	public static final String TRACKER_RADAR_ULTIMAS_HORAS = "Radar últimas 3 horas";
	public static final String TRACKER_RADAR_TIPO_PRECIPITACION = "Radar tipo de precipitación";
	public static final String TRACKER_RADAR_HORARIOS = "Radar horarios";
	public static final String TRACKER_LISTADO_RADAR = "Listado radar";
	public static final String TRACKER_SATELITE_VISIBLE = "Satélite visible";
	public static final String TRACKER_SATELITE_VIDEO_VISILE = "Satélite video visile";
	public static final String TRACKER_SATELITE_VIDEO_DIA_COMPLETO = "Satélite video día completo";
	public static final String TRACKER_SATELITE_INFRAVERMELLA = "Satélite infravermella";
	public static final String TRACKER_LISTADO_SATELITE = "Listado satélite";
	public static final String TRACKER_RAIOS = "Raios";
	public static final String TRACKER_ESTACIONS = "Estacións";
	public static final String TRACKER_BOIAS = "Boias";
	public static final String TRACKER_CALIDADE = "Calidade do aire";
	public static final String TRACKER_AXUDA = "Axuda";
	public static final String TRACKER_CONFIGURACION = "Configuración";
	public static final String TRACKER_ACERCA_DE = "Acerca de";
	public static final String TRACKER_AXUDA_INTRODUCCION = "Axuda introducción";
	public static final String TRACKER_AXUDA_ALERTAS = "Axuda alertas";
	public static final String TRACKER_LENDA = "Lenda";
	public static final String TRACKER_AXUDA_BUSCAR = "Axuda buscar";
	public static final String TRACKER_AXUDA_FAVORITOS = "Axuda favoritos";
	public static final String TRACKER_RAIOS_INFO = "Raios tabla";
	public static final String TRACKER_SUXESTIONS = "Suxestions";
	public static final String TRACKER_FAVORITOS = "Favoritos";
	public static final String TRACKER_LUGARES = "Lugares";
	public static final String TRACKER_LISTADO_WEBCAMS = "Listado Cámaras";

	public static final boolean DEBUG = false;

	public static final String TAG = "VolleyPatterns";

	/**
	 * These static fields are shared by the whole process; sInstance, context and meteoDatabase
	 * stay null until onCreate runs.
	 */
	private static MeteoGaliciaApplication sInstance;
	private static Context context;
	private RequestQueue mRequestQueue;
	private static String actionBarTite;
	private static Activity currentActivity;
	private static MeteoDatabase meteoDatabase;


	static {
		// A static initializer runs when the class is loaded, before any instance exists, so
		// AppCompat can load vector drawables from resources from the very start.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The context returned by LocaleHelper.onAttach becomes the base context, so
		// application-level resources follow its locale; MultiDex.install runs afterwards because
		// it needs an attached base context.
		super.attachBaseContext(LocaleHelper.onAttach(base));
		MultiDex.install(this);
	}

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set before getAppContext is used below: no activity is registered this early, so
		// getAppContext falls back to this field.
		context = getApplicationContext();
		sInstance = this;
		// Every WorkManager request queued by earlier runs is cancelled on each process start.
		WorkManager.getInstance(context).cancelAllWork();

		// DEBUG is a compile-time false constant, so this block does not run in this build.
		if (DEBUG) {
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());
			mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
		}

		DataBaseHelper dbHelper = DataBaseHelper.getInstance(getAppContext());
		meteoDatabase = MeteoDatabase.getDatabase(context);

		// If createDataBase fails, the exception is only logged and startup continues; the Room
		// database above is already assigned either way.
		try {
			dbHelper.createDataBase();
		} catch (Exception e) {
			Log.e(DataBaseHelper.class.getSimpleName(), "Cant create or get database ", e);
		}

	}




	/**
	 * Método estático para obtener el contexto de la actividad actual o, si no hay, el de la aplicación.
	 *
	 * @return el contexto de la app.
	 */
	public static Context getAppContext() {
		// Returns the base context of the activity registered through setCurrentActivity. Passing
		// null there makes this fall back to the application context.
		if(currentActivity != null){
			return currentActivity.getBaseContext();
		}else {
			return context;
		}
	}

	public static String getTitle() {
		return actionBarTite;
	}

	public static void setTitle(String actionBarTite) {
		MeteoGaliciaApplication.actionBarTite = actionBarTite;
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static synchronized MeteoGaliciaApplication getInstance() {
		return sInstance;
	}

	/**
	 * The queue is built on first use from the application context and reused by every later call.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either gives the default TAG; tags are
	 * what cancelPendingRequests matches on.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		VolleyLog.d("Adding request to queue: %s", req.getUrl());
		getRequestQueue().add(req);
	}

	/**
	 * Always uses TAG and skips the debug log, so these requests are cancelled together with any
	 * others tagged TAG.
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		// If no request has been added yet, there is nothing to cancel, and no queue is created
		// just for this call.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * An instance method that writes a static field, so the last activity set is shared by all
	 * static getters.
	 */
	public void setCurrentActivity(Activity currentActivity) {
		MeteoGaliciaApplication.currentActivity = currentActivity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Null until onCreate has assigned it.
	 */
	public static MeteoDatabase getDatabase(){
		return meteoDatabase;
	}
}
