/*
 * Holds the app's fixed values: server base URLs, service paths, menu option codes, favourite-type
 * codes, geographic limits and zoom levels, timeouts, error codes and an alert query interval.
 * Most SERVICE_* values are relative paths that end without a leading slash, so they are meant to
 * be appended to a base path that ends with one. All members are public static final, so they are
 * compile-time constants with no runtime state.
 */
package es.zentetec.meteogalicia.application;

/**
 * Constants for the project
 */

public class Constants {
	// URL1
	public static final String URL_BASE_PATH = "https://servizos.meteogalicia.gal/mgrss/";
	/**
	 * A second base URL, also ending in a slash, for services hosted under a different path.
	 */
	public static final String URL_BASE_PATH_2 = "https://www2.meteogalicia.gal/servizos/MComunicacion/xml/";
	public static final String URL_BASE_PATH_DEV = "https://rss-dev.example/rss/";


	//OBSERVACION ESTACION RESUMEN
	public static final String SERVICE_OBSERVACION_ESTACION_RESUMEN = "observacion/datosDiariosEstacionsMeteo.action";

	// PREDICION/OBSERVACION STATION
	public static final String SERVICE_PREDICION_STATION = "observacion/estadoEstacionsMeteo.action";

	// PREDICION CONCELLO
	public static final String SERVICE_PREDICION_CONCELLO = "predicion/rssLocalidades.action?dia=-1";
	/**
	 * Like the other forecast paths, this carries its query string (dia=-1) inside the constant,
	 * so callers append nothing after it.
	 */
	public static final String SERVICE_PREDICION_CONCELLO_MEDIO_PRAZO = "predicion/rssConcellosMPrazo.action?dia=-1";
	public static final String SERVICE_PREDICION_CONCELLO_MAP_ID_CONCELLO = "ID_CONCELLO";

	// PREDICION LUGAR
	public static final String SERVICE_PREDICION_LUGAR = "predicion/rssLocalidades.action?dia=-1";

	// PREDICION ALERTAS
	public static final String SERVICE_PREDICION_ALERTAS = "predicion/rssAdversos.action";

	// PREDICION PRAIAS
	public static final String SERVICE_PREDICION_PRAIAS = "predicion/georssPraias.action?dia=-1";

	//PREDICION_MARITIMA
	public static final String SERVICE_PREDICION_MARITIMA = "predicion/rssMar.action?dia=-1";

	// PREDICION MAREAS
	public static final String SERVICE_PREDICION_MAREA = "predicion/rssMareas.action";

	// PREDICION LUAS
	public static final String SERVICE_PREDICION_FASES_LUA = "predicion/rssLuas.action";

	// PREDICION ORTO OCASO
	public static final String SERVICE_PREDICION_ORTO_OCASO = "predicion/rssOrto.action";

	// OBSERVACION BOIAS
	public static final String SERVICE_OBSERVACION_BOIAS = "observacion/estadoPlataformas.action";
	/**
	 * Both boia paths point to observacion actions: one for platform status, the other for the
	 * platform list.
	 */
	public static final String SERVICE_BOIAS = "observacion/listaPlataformas.action";

	// OBSERVACION/PREDICION CONCELLO
	public static final String SERVICE_OBSERVACION_CONCELLO = "observacion/observacionConcellos.action";
	/**
	 * Ends with "idConc=", so the caller appends a concello id; for example, id 15030 gives
	 * "predicion/jsonPredMedioPrazo.action?idConc=15030".
	 */
	public static final String SERVICE_MPRAZO_CONCELLO = "predicion/jsonPredMedioPrazo.action?idConc=";
	public static final String SERVICE_HOUR_PREDICTION_CONCELLO = "predicion/jsonPredObsConcellos.action?idConc=";

	// OBSERVACION/PREDICION LUGAR
	public static final String SERVICE_OBSERVACION_LUGAR = "observacion/observacionConcellos.action";

	// OBSERVACION CALIDADE DO AIRE
	public static final String SERVICE_OBSERVACION_CALIDADE = "observacion/listaEstacionsCA.action";
	/**
	 * The three air-quality paths are under caire/ rather than observacion/ or predicion/, but
	 * they still use the same base URL.
	 */
	public static final String SERVICE_ICA_ACTUAL = "caire/jsonICAActual.action";
	public static final String SERVICE_ICA_EVOLUTION = "caire/jsonEvolucionIcaEstacion.action";
	public static final String SERVICE_ICA_DISTRIBUTION = "caire/jsonDistribucionICAActual.action";

	// OBERSVACION RAIOS
	public static final String SERVICE_OBSERVACION_RAIOS = "observacion/franxasHorariasRaios.action";
	/**
	 * The historical raios path is separate from the time-band path above.
	 */
	public static final String SERVICE_OBSERVACION_RAIOS_MES = "observacion/raiosGaliciaHistorico.action";


	/**
	 * Unlike the other services this is a full URL; it equals URL_BASE_PATH followed by
	 * "observacion/jsonCamaras.action".
	 */
	public static final String SERVICE_WEB_CAMS = "https://servizos.meteogalicia.gal/mgrss/observacion/jsonCamaras.action";
	/**
	 * Only the scheme and host, without the /mgrss/ path, so it can prefix server-relative paths
	 * that start with a slash.
	 */
	public static final String WEB_CAMS_BASE_PATH = "https://servizos.meteogalicia.gal";

	public static final String APP_FILE_PATH = "MeteoGalicia";



	/**
	 * Menu option codes run from 1 to 26 and each value is used once; FAVORITOS_3 is 25 and
	 * LUGARES is 24, so the declaration order does not follow the numbers.
	 */
	public static final int MENU_OPTION_GALICIA  = 1;
	public static final int MENU_OPTION_CONCELLOS  = 2;
	public static final int MENU_OPTION_PRAIAS  = 3;
	public static final int MENU_OPTION_MARITIMA = 4;
	public static final int MENU_OPTION_MAREAS = 5;
	public static final int MENU_OPTION_LUAS = 6; // Fases da Lua
	public static final int MENU_OPTION_ORTO_OCASO = 7;
	public static final int MENU_OPTION_RADAR = 8;
	public static final int MENU_OPTION_SATELITE = 9; // Imaxes de Satélite
	public static final int MENU_OPTION_RAIOS = 10;
	public static final int MENU_OPTION_ESTACIONS = 11;
	public static final int MENU_OPTION_BOIAS = 12;
	public static final int MENU_OPTION_CALIDADE_AIRE = 13;
	public static final int MENU_OPTION_AXUDA = 14;
	public static final int MENU_OPTION_CONFIGURACION = 15;
	public static final int MENU_OPTION_ALERT = 16;
	public static final int MENU_OPTION_FAVORITOS = 17;
	public static final int MENU_OPTION_WEB_CAMS = 18;
	public static final int MENU_OPTION_WEB_CAMS_VIEW = 19;
	public static final int MENU_OPTION_SUXESTIONS = 20;
	public static final int MENU_OPTION_SEARCHVIEW= 21;
	public static final int MENU_OPTION_FAVORITOS_1 = 22;
	public static final int MENU_OPTION_FAVORITOS_2 = 23;
	public static final int MENU_OPTION_FAVORITOS_3 = 25;
	public static final int MENU_OPTION_LUGARES = 24;
	public static final int MENU_OPTION_MAP = 26;



	/**
	 * Favourite-type codes are 1 to 7 and each is used once; CONCELLOS_FAVORITOS is 1 although it
	 * is declared last.
	 */
	public static final int PRAIAS_FAVORITOS = 2;
	public static final int MAREAS_FAVORITOS = 3;
	public static final int ESTACIONS_FAVORITOS = 4;
	public static final int BOIAS_FAVORITOS = 5;
	public static final int CALIDADES_FAVORITOS = 6;
	public static final int LUGARES_FAVORITOS = 7;
	public static final int CONCELLOS_FAVORITOS = 1;


	/**
	 * Coordinates are in decimal degrees. All four latitude values lie between about 41.81 and
	 * 43.79, and the longitude values below lie between about -9.30 and -6.74.
	 */
	public static final double MAX_NORTH_LATITUDE = 43.7895607497757;
	public static final double MAX_SOUTH_LATITUDE = 41.808044821540065;
	public static final double MAX_WEST_LATITUDE = 42.92224052343343;
	public static final double MAX_EAST_LATITUDE = 42.32504712815144;

	public static final double MAX_NORTH_LONGITUDE = -7.68742561340332;
	public static final double MAX_SOUTH_LONGITUDE = -8.125333786010742;
	public static final double MAX_WEST_LONGITUDE = -9.298778772354126;
	public static final double MAX_EAST_LONGITUDE = -6.737709045410156;

	/**
	 * The two zoom levels: MAX_ZOOM is 16 and MIN_SEARCH_ZOOM is 12.
	 */
	public static final int MAX_ZOOM = 16;
	public static final int MIN_SEARCH_ZOOM = 12;


	public static final String COD_CONCELLO = "cod_concello";

	/**
	 * The limit of 12 applies to the favourites count.
	 */
	public static final int MAX_FAVORITOS = 12;


	/**
	 * Evaluates to 30000.
	 */
	public static final int INITIAL_TIMEOUT = 2000 * 15;

	/**
	 * The three error codes 1 to 3 are distinct, so a caller can branch on the kind of failure.
	 */
	public static final int ERROR_CONEXION = 1;
	public static final int ERROR_PARSE = 2;
	public static final int ERROR_DESCONOCIDO = 3;

	public static final Integer FEATURE_SERVICE_CODE = 1;

	/**
	 * 60 * 3 is 180 minutes, that is three hours between alert queries.
	 */
	public static final int MINUTES_BETWEEN_ALERT_QUERY = 60 * 3;


}
