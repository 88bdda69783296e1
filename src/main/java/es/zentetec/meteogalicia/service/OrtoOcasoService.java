/*
 * Fetches the sunrise and sunset RSS feed with Volley and maps it to RssOrtoOcasoNew with Simple
 * XML. getInstance lazily creates one shared instance. getOrtoOcasoByDate builds the URL from the
 * date and the app language and queues a GET. On a response it strips the namespace prefixes,
 * parses, and calls exactly one of onSuccess or onFailed. Network errors are passed with the same
 * callback to Utils.handleErrors.
 */
package es.zentetec.meteogalicia.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.ortoocaso.RssOrtoOcasoNew;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

/**
 * Singleton for the sunrise and sunset feed of one date.
 */
public class OrtoOcasoService {
    private static OrtoOcasoService mInstance = null;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized OrtoOcasoService getInstance() {
        if (mInstance == null)
            mInstance = new OrtoOcasoService();
        return mInstance;
    }

    /**
     * Requests the feed for a date given as dd/MM/yyyy. Answers an RssOrtoOcasoNew, or an Error.
     */
    public void getOrtoOcasoByDate(String data, final IResponse callback) {
        // The date is appended as given, and request_locale carries the app's current language
        // code.
        String url = Constants.URL_BASE_PATH + Constants.SERVICE_PREDICION_ORTO_OCASO + "?data=" + data
                + "&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String txt) {
                        // Strips the namespace prefixes so the Simple XML mapping sees bare
                        // element names.
                        txt = txt.replace("Orto:", "").replace("dc:", "").replace("georss:", "");
                        RssOrtoOcasoNew rssOrtoOcaso = null;
                        // A new Persister is built for each response; AnnotationStrategy makes
                        // Simple honour strategy annotations on the model classes.
                        Serializer serializer = new Persister(new AnnotationStrategy());
                        try {
                            rssOrtoOcaso = serializer.read(RssOrtoOcasoNew.class, txt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // rssOrtoOcaso stays null when read throws, so any parse failure becomes
                        // an ERROR_PARSE error with the predictions-unavailable message.
                        if (rssOrtoOcaso != null) {
                            callback.onSuccess(rssOrtoOcaso);
                        } else {
                            callback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible_predicions)));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        // Volley's response cache is skipped, so each call goes to the network.
        stringRequest.setShouldCache(false);
        // Constants.INITIAL_TIMEOUT with zero retries, so a timeout fails at once instead of being
        // retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
