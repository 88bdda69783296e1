/*
 * Downloads the full webcam list from the remote observation service in one GET request and parses
 * it with Gson into a StateWebCams object for the callback. Malformed JSON and an empty body,
 * which Gson turns into null, both report ERROR_PARSE with the generic unavailable message.
 * Transport errors go to Utils.handleErrors. The request is neither cached nor retried, so each
 * call makes a single fresh attempt.
 */
package es.zentetec.meteogalicia.service;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.observacion.webcams.StateWebCams;
import es.zentetec.meteogalicia.util.Utils;

public class WebCamsService {
    /**
     * Created lazily by getInstance and kept in this static field from then on, so all callers
     * share one instance.
     */
    private static WebCamsService mInstance = null;

    public static synchronized WebCamsService getInstance() {
        if (mInstance == null)
            mInstance = new WebCamsService();
        return mInstance;
    }

    public void getWebCams(final IResponse callback) {
        // Writes the request URL to the log at error level on every call.
        Log.e("WebCamService", "https://servizos.meteogalicia.gal/mgrss/observacion/jsonCamaras.action");
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/jsonCamaras.action";
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        StateWebCams webCams = null;
                        try {
                            webCams = gson.fromJson(response, StateWebCams.class);
                        } catch (JsonSyntaxException e1) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                            return;
                        }
                        // Null here means Gson had nothing to parse; the contents are not checked,
                        // so a wrapper holding no webcams still counts as success.
                        if (webCams == null) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                        } else {
                            callback.onSuccess(webCams);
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
