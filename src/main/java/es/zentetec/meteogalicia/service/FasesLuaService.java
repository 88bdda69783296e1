/*
 * Fetches the localized moon-phase RSS feed from MeteoGalicia and delivers it parsed as
 * RssFasesLuaNew through an IResponse callback. It uses the same lazy singleton, single-attempt
 * request policy and prefix-stripping SimpleXML parsing as the municipality service.
 */
package es.zentetec.meteogalicia.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.lua.RssFasesLuaNew;
import es.zentetec.meteogalicia.util.LocaleHelper;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class FasesLuaService {
    /**
     * Lazily created shared instance; the class holds no per-request state.
     */
    private static FasesLuaService mInstance = null;

    public synchronized static FasesLuaService getInstance() {
        if (mInstance == null) {
            mInstance = new FasesLuaService();
        }

        return mInstance;
    }

    /**
     * Both failure paths call onFailed with null rather than an Error, so callers must accept a
     * null argument. A body that fails XML parsing leaves rssFasesLua null, and then onFailed is
     * also called with null.
     */
    public void getPredicion(final IResponse responseCallback) {

        // Only the language parameter varies between calls.
        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/rssLuas.action?request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());

        StringRequest rssFasesLuaRequest = new StringRequest(Request.Method.GET, URL,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // strip namespace prefixes so the XML maps onto the model
                    response = response.replace("Luas:","");
                    response = response.replace("dc:","");
                    RssFasesLuaNew rssFasesLua = null;

                    AnnotationStrategy strategy = new AnnotationStrategy();
                    Serializer s = new Persister(strategy);
                    try {
                        // On parse failure the exception is printed and rssFasesLua stays null,
                        // which selects the failure branch below.
                        rssFasesLua = s.read(RssFasesLuaNew.class, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(rssFasesLua!=null) {
                        responseCallback.onSuccess(rssFasesLua);
                    } else {
                        responseCallback.onFailed(null);
                    }
                } catch (Exception err) {
                    responseCallback.onFailed(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                responseCallback.onFailed(null);
            }
        });

        rssFasesLuaRequest.setShouldCache(false);
        // A retry count of 0 gives a single attempt limited by Constants.INITIAL_TIMEOUT.
        rssFasesLuaRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(rssFasesLuaRequest);
    }

}
