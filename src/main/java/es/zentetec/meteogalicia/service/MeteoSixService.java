package es.zentetec.meteogalicia.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.BuildConfig;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.meteosix.ForecastInfo;
import es.zentetec.meteogalicia.preferences.PreferencesUtilsMeteoSix;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import java.util.TimeZone;

/**
 * Singleton for the hourly point forecast of the MeteoSIX API. Days come in the device's time
 * zone with one value per hour: from the current hour on the first day, from 00 on the others.
 */
public class MeteoSixService {
    private static MeteoSixService mInstance = null;

    public static synchronized MeteoSixService getInstance() {
        if (mInstance == null)
            mInstance = new MeteoSixService();
        return mInstance;
    }

    /**
     * Requests the forecast for a point. The point alone defines the request; idConcello, the
     * concello it lies in when known, is not sent. With userVariables the variables chosen in the
     * preferences are asked for, otherwise the summary list (sky, temperature, precipitation,
     * wind, waves, water temperature, in that order). Answers a model.meteosix.ForecastInfo, or an
     * Error.
     */
    public void getForecastInfo(double lat, double lng, String idConcello, boolean userVariables, final IResponse callback) {
        PreferencesUtilsMeteoSix preferences = new PreferencesUtilsMeteoSix(MeteoGaliciaApplication.getAppContext());
        String variables = preferences.getForecastVariables(userVariables
                ? preferences.getForecastVariables() : PreferencesUtilsMeteoSix.getSummaryForecastVariables());
        String url = BuildConfig.PROTOCOL + BuildConfig.HOST_METAPI + BuildConfig.API_METAPI + "getNumericForecastInfo?coords=" + lng + "," + lat
                + "&variables=" + variables
                + "&lang=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext())
                + "&tz=" + TimeZone.getDefault().getID();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ForecastInfo forecastInfo = null;
                        try {
                            forecastInfo = new Gson().fromJson(response, ForecastInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (forecastInfo != null) {
                            callback.onSuccess(forecastInfo);
                        } else {
                            callback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });
        stringRequest.setShouldCache(false);
        // 30 second timeout with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Hours shown in the three slots of a day row. hour 0 (any day but today, or today at
     * midnight) gives 06, 12 and 18; later hours move each slot past the current hour, so at 21
     * the slots are 22, 23 and 24 (the third is hidden by the adapter).
     */
    public static int[] setSummaryIndex(int hour) {
        int h1 = Math.max(6, hour + 1);
        int h2 = Math.max(12, h1 + 1);
        int h3 = Math.max(18, h2 + 1);
        return new int[]{h1, h2, h3};
    }

    /**
     * Positions of today's slot hours in today's values, which start at the current hour. Slots
     * past the end of the day point at its last value.
     */
    public static int[] setIndex(int hour) {
        int[] hours = setSummaryIndex(hour);
        int last = 23 - hour;
        return new int[]{Math.min(hours[0] - hour, last), Math.min(hours[1] - hour, last), Math.min(hours[2] - hour, last)};
    }
}
