/*
 * Fetches the medium-range forecast as a PredPrazoWrapper from the MeteoGalicia JSON service and
 * reports it through an IResponse. getPredPrazo builds the URL with the app language and queues a
 * Volley GET on the application's shared queue. On a reply it parses the body with Gson. A parse
 * failure becomes an ERROR_PARSE Error, and a network failure goes to Utils.handleErrors.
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
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazoWrapper;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

public class GaliciaService {

    private static GaliciaService mInstance = null;

    public static synchronized GaliciaService getInstance() {
        if (mInstance == null) {
            mInstance = new GaliciaService();
        }
        return mInstance;
    }

    //region getPredPrazo
    public void getPredPrazo(final IResponse callback) {

        // dia=-1 is sent as a fixed value. request_locale carries the language that LocaleHelper
        // reports for the app context.
        String url = "https://servizos.meteogalicia.gal/mgrss/predicion/jsonCPrazo.action?dia=-1&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        PredPrazoWrapper predPrazo;
                        try {
                            Gson gson = new Gson();
                            predPrazo = gson.fromJson(json, PredPrazoWrapper.class);
                            callback.onSuccess(predPrazo);
                        } catch (Exception e) {
                            // The try also wraps callback.onSuccess, so an exception thrown by the
                            // caller's own handler is reported back as this parse error.
                            callback.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible_predicions)));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        // Caching is off, so each call goes to the server. The retry policy uses INITIAL_TIMEOUT
        // with zero retries, so a single timeout ends in onErrorResponse.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }
    //endregion
}
