/*
 * Fetches the current adverse-weather alerts feed over HTTP through the app's Volley request queue
 * and parses the XML into an RssAlertasNew with Simple XML. The caller gets the outcome only
 * through the IResponse callbacks. onSuccess receives the parsed feed, and onFailed reports either
 * a parse failure or, through Utils.handleErrors, a network error.
 */
package es.zentetec.meteogalicia.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.alertas.RssAlertasNew;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

public class AlertasService {
    private static AlertasService mInstance;

    public static synchronized AlertasService getInstance() {
        if (mInstance == null) {
            mInstance = new AlertasService();
        }
        return mInstance;
    }

    public void getAlertas(final IResponse iResponse) {
        // The request_locale parameter takes the app's current language from LocaleHelper, so the
        // feed text follows the chosen locale.
        String url = "https://servizos.meteogalicia.gal/mgrss/predicion/rssAdversos.action?request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // String.replace drops every occurrence of these substrings before
                        // parsing, so the Persister reads the element names without them.
                        String xml = response.replace(":TipoAlerta", "");
                        xml = xml.replace("dc:", "");
                        Strategy format = new AnnotationStrategy();
                        Serializer serializer = new Persister(format);
                        RssAlertasNew alertas = null;
                        // A parse exception is only printed. alertas stays null, and the result is
                        // reported below as ERROR_CONEXION with the forecast connection message.
                        try {
                            alertas = serializer.read(RssAlertasNew.class, xml);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (alertas != null) {
                            iResponse.onSuccess(alertas);
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_conexion_prevision);
                            Error error = new Error(Constants.ERROR_CONEXION, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, iResponse);
            }
        });
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos

        // Zero retries: a timeout after INITIAL_TIMEOUT goes straight to the error listener.
        // Caching is off, so each call reaches the server.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }
}
