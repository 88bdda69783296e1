/*
 * Serves beach data from two sources: the remote JSON forecast through Volley, and the local
 * database through AsyncTask. The forecast call answers with onSuccess or onFailed. The two
 * database methods call only onSuccess, running their query in doInBackground and delivering the
 * result in onPostExecute. getAllPraias reads through the Room DAO and the PraiaDB helpers, while
 * getPraiasFavoritos reads the legacy praias_favoritos table with raw SQL. getInstance lazily
 * creates one shared instance.
 */
package es.zentetec.meteogalicia.service;

import android.database.Cursor;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.model.ConcelloPraia;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.model.prediccion.service.PredPraiaWrapper;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton for beach forecasts, the beach list grouped by concello and the legacy favourite
 * beaches.
 */
public class PraiasService {
    private static PraiasService mInstance = null;

    public static synchronized PraiasService getInstance() {
        if (mInstance == null)
            mInstance = new PraiasService();
        return mInstance;
    }

    /**
     * Forecast for one beach in the app's language. Answers a PredPraiaWrapper, or an Error.
     */
    public void getPraiaByIdJson(String id, final IResponse callback) {
        // The beach id and the language code are appended to the query string as given.
        String url = Constants.URL_BASE_PATH + "predicion/jsonPredPraias.action?idPraia=" + id
                + "&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PredPraiaWrapper wrapper = null;
                        try {
                            wrapper = new Gson().fromJson(response, PredPraiaWrapper.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Gson returns null for an empty body. A body that parses but lacks
                        // predPraia is also treated as a parse failure, so onSuccess always gets a
                        // wrapper with a forecast.
                        if (wrapper != null && wrapper.getPredPraia() != null) {
                            callback.onSuccess(wrapper);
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
        // Volley's response cache is skipped, so each forecast is fetched fresh.
        stringRequest.setShouldCache(false);
        // 30 second timeout with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Every beach of the praias table, grouped by concello (concellos in alphabetical order, beaches
     * by name within each). Answers a List of ConcelloPraia.
     */
    public void getAllPraias(final IResponse callback) {
        // doInBackground runs off the UI thread and onPostExecute runs on it, so the callback
        // receives the list on the main thread.
        new AsyncTask<Void, Void, List<ConcelloPraia>>() {
            @Override
            protected List<ConcelloPraia> doInBackground(Void... args) {
                // The query orders by name; the stable sort keeps that order inside each concello,
                // and toConcelloPraia groups consecutive beaches.
                List<Praia> praias = PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getAllPraias());
                // Comparing without regard to case puts concellos that differ only in letter case
                // next to each other, which keeps them in one group.
                Collections.sort(praias, (p1, p2) -> p1.getConcello().compareToIgnoreCase(p2.getConcello()));
                return PraiaDB.toConcelloPraia(praias);
            }

            @Override
            protected void onPostExecute(List<ConcelloPraia> concelloPraias) {
                callback.onSuccess(concelloPraias);
            }
        }.execute();
    }

    /**
     * Favourite beaches of the legacy praias_favoritos table, the default first. Answers a List of
     * Praia.
     */
    public void getPraiasFavoritos(final IResponse callback) {
        new AsyncTask<Void, Void, List<Praia>>() {
            @Override
            protected List<Praia> doInBackground(Void... args) {
                List<Praia> list = new ArrayList<>();
                // The inner join drops favourites whose codigo has no row in praias. is_default
                // DESC puts the default beach first, and the order among the other rows is left to
                // SQLite.
                Cursor c = Utils.getReadWriteDatabase().rawQuery("SELECT p.*,is_default FROM praias_favoritos f INNER JOIN praias p ON f.codigo = p._id ORDER BY is_default DESC", null);
                // A null cursor skips the loop and yields an empty list.
                if (c != null) {
                    while (c.moveToNext()) {
                        // getColumnIndexOrThrow fails loudly if a column is missing rather than
                        // reading a wrong index. is_default counts as true only when its text is
                        // exactly "1", so any other value, including null, gives false.
                        list.add(new Praia(c.getString(c.getColumnIndexOrThrow("_id")),
                                c.getString(c.getColumnIndexOrThrow("nome")),
                                c.getDouble(c.getColumnIndexOrThrow("latitude")),
                                c.getDouble(c.getColumnIndexOrThrow("lonxitude")),
                                c.getString(c.getColumnIndexOrThrow("concello")),
                                "1".equals(c.getString(c.getColumnIndexOrThrow("is_default")))));
                    }
                }
                Utils.closeCursor(c);
                return list;
            }

            @Override
            protected void onPostExecute(List<Praia> praias) {
                // The list is empty, never null, when there are no favourites.
                callback.onSuccess(praias);
            }
        }.execute();
    }
}
