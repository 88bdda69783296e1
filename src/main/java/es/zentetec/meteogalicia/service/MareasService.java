/*
 * Loads tide data for a port from the MeteoGalicia RSS service and reads the user's favourite
 * ports from SQLite. getPortoById fetches XML with Volley, strips namespace prefixes and
 * deserializes the result into RssMareasNew with Simple XML. It then reports either success or an
 * ERROR_PARSE Error, and network errors go to Utils.handleErrors. getPortosFavoritos runs a raw
 * join in a background AsyncTask and turns each row into a Porto through populatePorto. It
 * delivers the list through onSuccess.
 */
package es.zentetec.meteogalicia.service;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Porto;
import es.zentetec.meteogalicia.model.mareas.RssMareasNew;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class MareasService {

    private static MareasService mInstance = null;

    public static synchronized MareasService getInstance() {
        if (mInstance == null) {
            mInstance = new MareasService();
        }
        return mInstance;
    }

    //region getPortoById
    public void getPortoById(String portoId, String dia, final IResponse callback) {
        // portoId and dia are appended unchanged, with dia filling the data parameter.
        // request_locale follows LocaleHelper's language.
        String url = "https://servizos.meteogalicia.gal/mgrss/predicion/rssMareas.action?idPorto=" + portoId + "&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext()) +
                "&data=" + dia;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String txt) {
                        // Removing the Mareas:, dc: and georss: prefixes lets the XML be read
                        // without namespace handling; for example, <dc:date> becomes <date>. Every
                        // occurrence is removed, including any inside text content.
                        txt = txt.replace("Mareas:","").replace("dc:","").replace("georss:","");
                        RssMareasNew rssMareas = null;
                        // AnnotationStrategy lets converters declared by annotations on the model
                        // classes take part in reading.
                        AnnotationStrategy strategy = new AnnotationStrategy();
                        Serializer serializer = new Persister(strategy);
                        try {
                            rssMareas = serializer.read(RssMareasNew.class, txt);
                        } catch (Exception e) {
                            // A parse failure is only logged here. The null result then selects
                            // the onFailed branch below.
                            e.printStackTrace();
                        }
                        if(rssMareas!=null) {
                            callback.onSuccess(rssMareas);
                        } else {
                            callback.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible_predicions)));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        stringRequest.setShouldCache(false);
        // No cache and zero retries, so one INITIAL_TIMEOUT expiry goes straight to
        // Utils.handleErrors.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }
    //endregion

    //region Getters
    public void getPortosFavoritos(final IResponse callback) {
        AsyncTask<String, String, List<Porto>> task = new AsyncTask<String, String, List<Porto>>() {

            @Override
            protected List<Porto> doInBackground(String...args) {
                List<Porto> list = new ArrayList<>();
                // Joins favourites to ports on codigo = _id and adds is_default. Sorting by
                // is_default DESC puts rows flagged 1 before rows flagged 0, so the default port
                // comes first.
                Cursor c = Utils.getReadWriteDatabase().rawQuery("SELECT p.*,is_default FROM portos_favoritos f INNER JOIN portos p ON f.codigo = p._id ORDER BY is_default DESC", null);
                // A null cursor skips the loop and yields an empty list.
                if (c != null) {
                    while (c.moveToNext()) {
                        // populatePorto returns null for a row it can't read, and that null is
                        // still added to the list.
                        Porto porto = populatePorto(c, true);
                        list.add(porto);
                    }
                }
                // Runs after the loop whether or not the cursor had rows.
                Utils.closeCursor(c);
                return list;
            }

            @Override
            protected void onPostExecute(List<Porto> portos) {
                super.onPostExecute(portos);
                // Runs on the main thread with the list built in doInBackground, which may be
                // empty.
                callback.onSuccess(portos);
            }
        };
        task.execute();
    }

    /**
     * Reads _id and nome as strings. When def is true it also reads is_default, where only "1"
     * marks the default. A missing is_default column is logged and leaves the flag false.
     */
    private Porto populatePorto(Cursor c, boolean def) {
        Porto porto = null;
        try {
            String isDefault = "0";
            String id = c.getString(c.getColumnIndexOrThrow("_id"));
            String nome = c.getString(c.getColumnIndexOrThrow("nome"));
            if (def) {
                try {
                    int isDefaultCol = c.getColumnIndexOrThrow("is_default");
                    isDefault = c.getString(isDefaultCol);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            porto = new Porto(id, nome, (isDefault.equals("1") ? true : false));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("widget", e.toString());
        }
        return porto;
    }
    //endregion
}
