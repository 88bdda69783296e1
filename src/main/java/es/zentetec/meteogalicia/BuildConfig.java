package es.zentetec.meteogalicia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "es.zentetec.meteogalicia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PRO";
  public static final int VERSION_CODE = 85;
  public static final String VERSION_NAME = "4.3.0";
  public static final String API = "mgrss/";
  public static final String API_METAPI = "apiv4/";
  public static final String HOST = "servizos.meteogalicia.gal/";
  public static final String HOST_METAPI = "servizos.meteogalicia.gal/";
  public static final String PROTOCOL = "https://";
}
