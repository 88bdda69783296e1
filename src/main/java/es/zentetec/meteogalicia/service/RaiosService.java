package es.zentetec.meteogalicia.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.observacion.raios.Raios;
import es.zentetec.meteogalicia.model.observacion.raios.RaiosMes;
import es.zentetec.meteogalicia.util.Utils;

/**
 * Singleton for the lightning counts of a day and the days of a month that had lightning.
 */
public class RaiosService {
    private static RaiosService mInstance = null;

    public static synchronized RaiosService getInstance() {
        if (mInstance == null)
            mInstance = new RaiosService();
        return mInstance;
    }

    /**
     * Counts per time band for one day, given as dd/MM/yyyy. Answers a Raios.
     */
    public void getRaiosByDate(String data, final IResponse callback) {
        String url = Constants.URL_BASE_PATH + Constants.SERVICE_OBSERVACION_RAIOS + "?data=" + data;
        request(url, Raios.class, callback);
    }

    /**
     * Days with lightning in a month. The month comes zero-based (Calendar.MONTH, "0" to "11")
     * and is sent as 1 to 12. Answers a RaiosMes.
     */
    public void getRaiosByMes(String month, String year, final IResponse callback) {
        String url = Constants.URL_BASE_PATH + Constants.SERVICE_OBSERVACION_RAIOS_MES + "?mes=" + (Integer.parseInt(month) + 1) + "&ano=" + year;
        request(url, RaiosMes.class, callback);
    }

    /**
     * GETs url and parses the JSON body into type. An empty or unreadable body gives Error code 2;
     * transport errors go through Utils.handleErrors.
     */
    private void request(String url, final Class<?> type, final IResponse callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Object result = null;
                        try {
                            result = new Gson().fromJson(response, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            callback.onSuccess(result);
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
}
