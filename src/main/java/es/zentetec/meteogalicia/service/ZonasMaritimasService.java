/*
 * Fetches the maritime forecast for one zone and day in the app's current language and passes the
 * parsed PredMarWrapper to the callback. The language is read from LocaleHelper on each call, so a
 * language change takes effect on the next request. Transport errors go to Utils.handleErrors,
 * caching is off and a timeout is not retried.
 */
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
import es.zentetec.meteogalicia.model.prediccion.service.PredMarWrapper;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

public class ZonasMaritimasService {
    private static ZonasMaritimasService mInstance = null;

    public static synchronized ZonasMaritimasService getInstance() {
        if (mInstance == null)
            mInstance = new ZonasMaritimasService();
        return mInstance;
    }

    /**
     * dia goes into the query string as given, with no range check in this method. Any exception
     * while parsing, not only JsonSyntaxException, becomes ERROR_PARSE.
     */
    public void getZonaByIdJson(String codigo, int dia, final IResponse callback) {
        String url = "https://servizos.meteogalicia.gal/mgrss/predicion/jsonPredMaritima.action?idZona=" + codigo + "&dia=" + dia + "&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            PredMarWrapper predMarListHeader = new Gson().fromJson(response, PredMarWrapper.class);
                            // There is no null check: an empty body makes Gson return null, and
                            // that null reaches onSuccess, so callers must be ready for it.
                            callback.onSuccess(predMarListHeader);
                        } catch (Exception e) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);

    }

}
