/*
 * Provides air-quality data. Zone station lists, the current index distribution, the current index
 * values and one station's index evolution come from the remote service over Volley and Gson, and
 * the favourite entries come from the local SQLite database. Every network request is tagged with
 * CALIDADES_SERVICES_TAG, sent uncached with no retries, and reports through IResponse, with
 * Volley errors passed to Utils.handleErrors. getCalidadesFavoritos runs its query in an AsyncTask
 * and calls back on the main thread, and populateCalidade maps each row to a CalidadeAire.
 */
package es.zentetec.meteogalicia.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.calidadeaire.ICAActual;
import es.zentetec.meteogalicia.model.calidadeaire.ICADistWrapper;
import es.zentetec.meteogalicia.model.calidadeaire.ICAEvolution;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;
import es.zentetec.meteogalicia.model.observacion.calidade.DatosZonas;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CalidadesService {
    /**
     * Set on every network request in this class so the queue can handle them as one group, for
     * example through RequestQueue.cancelAll with this tag.
     */
    public static final String CALIDADES_SERVICES_TAG = "CALIDADES_SERVICES_TAG";

    private static CalidadesService mInstance;

    public static synchronized CalidadesService getInstance() {
        if (mInstance == null) {
            mInstance = new CalidadesService();
        }
        return mInstance;
    }

    public void getCalidadesById(final String calidadeId, final IResponse iResponse) {
        // The zone id selects the stations returned, and request_locale carries the current app
        // language.
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/listaEstacionsCA.action?idZona=" + calidadeId + "&request_locale="+ LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
        Log.e("CalidadesService",url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a null result, which Gson gives for an empty body, reaches the
                        // onFailed branch with ERROR_PARSE.
                        DatosZonas datosZonas = new Gson().fromJson(response, DatosZonas.class);
                        if (datosZonas != null) {
                            iResponse.onSuccess(datosZonas);
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_no_disponible);
                            Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, iResponse);
            }
        });
        request.setTag(CALIDADES_SERVICES_TAG);
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

    public void getCalidadesFavoritos(final IResponse iResponse) {
        // The query and row mapping run in doInBackground, off the main thread. onPostExecute then
        // delivers the list on the main thread, so the callback always comes later even though no
        // network is involved.
        @SuppressLint("StaticFieldLeak") AsyncTask<String, String, List<CalidadeAire>> asyncTask = new AsyncTask<String, String, List<CalidadeAire>>() {

            @Override
            protected List<CalidadeAire> doInBackground(String... strings) {
                List<CalidadeAire> calidadeAireList = new ArrayList<>();

                // Favourites are joined on the entry's _id, whereas the buoy query joins on
                // idestacion. is_default DESC puts the default entry first.
                String selectQuery = "SELECT c.*,is_default FROM calidades_favoritos f INNER JOIN calidades c ON f.codigo = c._id ORDER BY is_default DESC";
                SQLiteDatabase database = Utils.getReadWriteDatabase();
                Cursor cursor = database.rawQuery(selectQuery, null);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row that fails to map yields null, and that null is still added to the
                        // list.
                        CalidadeAire calidade = populateCalidade(cursor, true);
                        calidadeAireList.add(calidade);
                    }
                }
                Utils.closeCursor(cursor);
                return calidadeAireList;
            }

            @Override
            protected void onPostExecute(List<CalidadeAire> calidadeAires) {
                super.onPostExecute(calidadeAires);
                // Called even when the list is empty; favourites have no onFailed path.
                iResponse.onSuccess(calidadeAires);
            }
        };

        // Executed with no parameters; doInBackground ignores its strings argument.
        asyncTask.execute();
    }

    /**
     * Reads _id and nome by name. A missing column throws inside the try, and the method returns
     * null after logging under the widget tag.
     */
    private CalidadeAire populateCalidade(Cursor cursor, boolean isFavorite) {
        CalidadeAire calidade;
        try {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
            String favorito = "0";
            if (isFavorite) {
                // A missing is_default column is caught on its own and keeps "0", so the entry
                // still maps with the flag false.
                try {
                    favorito = cursor.getString(cursor.getColumnIndexOrThrow("is_default"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The last argument is true only when is_default holds the string "1".
            calidade = new CalidadeAire(id, nome, favorito.equals("1"));

        } catch (Exception e) {
            calidade = null;
            e.printStackTrace();
            Log.e("widget",e.toString());
        }
        return calidade;
    }

    public void getIcaDistribution(final IResponse iResponse) {
        String url = "https://servizos.meteogalicia.gal/mgrss/caire/jsonDistribucionICAActual.action";
        Log.e("CalidadesService",url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson maps the whole body into the wrapper, but the callback receives
                        // only getDistribucion(), not the wrapper itself. A null wrapper from an
                        // empty body goes to onFailed.
                        ICADistWrapper icaDistWrapper = new Gson().fromJson(response, ICADistWrapper.class);
                        if (icaDistWrapper != null) {
                            iResponse.onSuccess(icaDistWrapper.getDistribucion());
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_no_disponible);
                            Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, iResponse);
            }
        });
        request.setTag(CALIDADES_SERVICES_TAG);
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

    public void getIcaActual(final IResponse iResponse) {
        String url = "https://servizos.meteogalicia.gal/mgrss/caire/jsonICAActual.action";
        Log.e("CalidadesService",url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ICAActual icaActual;
                        try {
                            // Malformed JSON is caught and handled like an empty body, so both
                            // reach onFailed with ERROR_PARSE and the generic unavailable message.
                            icaActual = new Gson().fromJson(response, ICAActual.class);
                        } catch (JsonSyntaxException e) {
                            icaActual = null;
                        }
                        if (icaActual != null) {
                            iResponse.onSuccess(icaActual);
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_no_disponible);
                            Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, iResponse);
            }
        });
        // Same tagging, no-cache and zero-retry setup as the other network methods here: one
        // attempt bounded by INITIAL_TIMEOUT.
        request.setTag(CALIDADES_SERVICES_TAG);
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

    public void getIcaEvolution(String estacion, final IResponse iResponse){
        // estacion becomes the idEstacion query parameter; unlike getCalidadesById, no
        // request_locale is added.
        String url = "https://servizos.meteogalicia.gal/mgrss/caire/jsonEvolucionIcaEstacion.action?idEstacion=" + estacion;
        Log.e("CalidadesService",url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ICAEvolution icaEvolution;
                        try {
                            // Same null-on-JsonSyntaxException handling as getIcaActual, so
                            // malformed and empty bodies both end in onFailed.
                            icaEvolution = new Gson().fromJson(response, ICAEvolution.class);
                        } catch (JsonSyntaxException e) {
                            icaEvolution = null;
                        }
                        if (icaEvolution != null) {
                            iResponse.onSuccess(icaEvolution);
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_no_disponible);
                            Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, iResponse);
            }
        });
        request.setTag(CALIDADES_SERVICES_TAG);
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

}
