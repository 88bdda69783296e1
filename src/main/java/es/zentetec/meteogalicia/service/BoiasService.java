/*
 * Provides buoy data. The platform list and one buoy's current state come from the remote
 * observation service over Volley and Gson, and the favourite buoys come from the local SQLite
 * database. Each method reports only through IResponse. The network methods call back later from
 * the queue, while getBoiasFavoritas queries and calls back on the caller's thread. getBoiaById
 * adds a freshness check and treats a buoy whose latest reading is more than a day old as
 * unavailable. populateBoia maps one joined database row to a Boia.
 */
package es.zentetec.meteogalicia.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import es.zentetec.meteogalicia.model.observacion.boias.Boia;
import es.zentetec.meteogalicia.model.observacion.boias.BoiaEstadoActual;
import es.zentetec.meteogalicia.model.observacion.boias.Boias;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BoiasService {
    private static BoiasService mInstance;
    private static final String TAG = BoiasService.class.getSimpleName();

    /**
     * Lazily created shared instance; the class holds no other per-instance state.
     */
    public static synchronized BoiasService getInstance() {
        if (mInstance == null) {
            mInstance = new BoiasService();
        }
        return mInstance;
    }

    public void getBoias(final IResponse iResponse) {
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/listaPlataformas.action";

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Gson returns null for an empty body, which takes the else branch,
                            // and malformed JSON lands in the catch. Both report ERROR_PARSE with
                            // the same message.
                            Boias boias = new Gson().fromJson(response, Boias.class);
                            if (boias != null) {
                                iResponse.onSuccess(boias);
                            } else {
                                Context context = MeteoGaliciaApplication.getAppContext();
                                String errorDesc = context.getString(R.string.error_no_disponible);
                                Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                                iResponse.onFailed(error);
                            }
                        } catch (JsonSyntaxException e) {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_no_disponible);
                            Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                            iResponse.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other network methods here, this listener bypasses
                // Utils.handleErrors, so every Volley error becomes ERROR_CONEXION with the
                // generic connection message.
                Context context = MeteoGaliciaApplication.getAppContext();
                String errorDesc = context.getString(R.string.error_conexion);
                Error err = new Error(Constants.ERROR_CONEXION, errorDesc);
                iResponse.onFailed(err);
            }
        });

        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

    public void getBoiaById(final String boiaId, final IResponse iResponse) {
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/estadoPlataformas.action?idEst=" + boiaId;
        Log.e(TAG, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A JsonSyntaxException becomes null, so malformed and empty bodies both
                        // reach the unavailable-buoy failure below.
                        BoiaEstadoActual boia;
                        try {
                            boia = new Gson().fromJson(response, BoiaEstadoActual.class);
                        } catch (JsonSyntaxException e) {
                            boia = null;
                        }
                        if (boia != null) {
                            Calendar boiaTme = null;
                            Calendar currentDateTme = Calendar.getInstance();
                            boolean isBoiaTmeNull = false;

                            // The reading time comes from the first meteorological record if there
                            // is one, otherwise from the first wave record. With neither list
                            // populated, the buoy counts as unavailable.
                            if (boia.getListEstadoActualMeteo() != null && boia.getListEstadoActualMeteo().size() > 0) {
                                boiaTme = Utils.obtenerCalendarByDateTimeString(boia.getListEstadoActualMeteo().get(0).getDataLocal());
                            } else if (boia.getListEstadoActualOndas() != null && boia.getListEstadoActualOndas().size() > 0) {
                                boiaTme = Utils.obtenerCalendarByDateTimeString(boia.getListEstadoActualOndas().get(0).getDataLocal());
                            } else {
                                isBoiaTmeNull = true;
                            }
                            if (isBoiaTmeNull) {
                                Context context = MeteoGaliciaApplication.getAppContext();
                                String errorDesc = context.getString(R.string.error_boia_no_disponible);
                                Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                                iResponse.onFailed(error);
                            } else {
                                // The difference is in milliseconds and is compared with 24 * 60 *
                                // 60 * 1000 = 86,400,000. A reading 25 hours old gives 90,000,000
                                // and fails, while one 23 hours old succeeds. A reading time later
                                // than the current clock gives a negative value and also succeeds.
                                long difInHours = currentDateTme.getTimeInMillis() - boiaTme.getTimeInMillis();
                                if (difInHours > 24 * 60 * 60 * 1000) {
                                    Context context = MeteoGaliciaApplication.getAppContext();
                                    String errorDesc = context.getString(R.string.error_boia_no_disponible);
                                    Error error = new Error(Constants.ERROR_PARSE, errorDesc);
                                    iResponse.onFailed(error);
                                } else {
                                    iResponse.onSuccess(boia);
                                }
                            }
                        } else {
                            Context context = MeteoGaliciaApplication.getAppContext();
                            String errorDesc = context.getString(R.string.error_boia_no_disponible);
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
        // No cache and zero retries, as in getBoias.
        request.setShouldCache(false);
        int socketTimeout = Constants.INITIAL_TIMEOUT;//30 segundos

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        MeteoGaliciaApplication.getInstance().addToRequestQueue(request);
    }

    public void getBoiasFavoritas(final IResponse iResponse) {
        List<Boia> boias = new ArrayList<>();

        // The join keeps only buoys listed in boias_favoritos, matching the favourite's codigo to
        // the buoy's idestacion. Ordering by is_default DESC puts the default favourite first.
        String selectQuery = "SELECT c.*,is_default FROM boias_favoritos f INNER JOIN boias c ON f.codigo = c.idestacion ORDER BY is_default DESC";
        // The query runs on the calling thread, whereas getCalidadesFavoritos moves its query to a
        // background task.
        SQLiteDatabase database = Utils.getReadWriteDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // populateBoia returns null for a row it cannot map, and that null is still added
                // to the list.
                Boia boia = populateBoia(cursor, true);
                boias.add(boia);
            }
        }

        Utils.closeCursor(cursor);
        // With no favourites, the callback still gets onSuccess with an empty list.
        iResponse.onSuccess(boias);
    }

    /**
     * Columns are looked up by name, so a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. The outer catch turns that into a null result.
     */
    private Boia populateBoia(Cursor cursor, boolean isFavorite) {
        Boia boia;
        try {

            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String concello = cursor.getString(cursor.getColumnIndexOrThrow("concello"));
            String estacion = cursor.getString(cursor.getColumnIndexOrThrow("estacion"));
            // idestacion is read as an int; it is the same column the favourites join matches
            // codigo against.
            Integer idEstacion = cursor.getInt(cursor.getColumnIndexOrThrow("idestacion"));
            String lntipo = cursor.getString(cursor.getColumnIndexOrThrow("lntipo"));
            String provincia = cursor.getString(cursor.getColumnIndexOrThrow("provincia"));
            String utmx = cursor.getString(cursor.getColumnIndexOrThrow("utmx"));
            String utmy = cursor.getString(cursor.getColumnIndexOrThrow("utmy"));

            String favorito = "0";
            if (isFavorite) {
                // Only a missing is_default column is caught here. favorito then stays "0" while
                // the rest of the row still maps.
                try {
                    favorito = cursor.getString(cursor.getColumnIndexOrThrow("is_default"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The last constructor flag is true only when is_default holds the string "1"; any
            // other value, or isFavorite false, gives false.
            boia = new Boia(id, concello, estacion, idEstacion, lntipo, provincia, utmx, utmy, favorito.equals("1"));
        } catch (Exception e) {
            boia = null;
            e.printStackTrace();
        }
        return boia;
    }


}
