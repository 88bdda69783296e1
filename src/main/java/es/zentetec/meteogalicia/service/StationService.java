/*
 * Fetches weather-station data from the remote observation service and reads stored stations
 * locally. Results go to an IResponse callback, except for the nearest-station lookup, which
 * returns its result directly. Each of the three network methods builds a GET URL and queues a
 * Volley StringRequest with caching off and no retries. Each then parses the body with Gson and
 * turns parse errors, empty results or transport errors into an Error with a code and a localized
 * message. Local reads take two paths: the Room DAO for the nearest-station search, and a raw
 * SQLite join, run on an AsyncTask, for favourites.
 */
package es.zentetec.meteogalicia.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.AsyncTask;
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
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.observacion.estacions.DatosDiarios;
import es.zentetec.meteogalicia.model.observacion.estacions.StateStations;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StationService {
    private final String TAG = StationService.class.getSimpleName();
    /**
     * Created lazily by getInstance and never reset, so all callers share one instance; the class
     * keeps no other state between calls.
     */
    private static StationService mInstance = null;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized StationService getInstance() {
        if (mInstance == null)
            mInstance = new StationService();
        return mInstance;
    }

    /**
     * Asks for the current state of one station by its code and calls onSuccess with the whole
     * StateStations wrapper only if the reading is recent. Every failure path except a transport
     * error, including a stale reading, reports ERROR_PARSE with the station-unavailable message.
     */
    public void getStationById(String codigo, final IResponse callback) {
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/estadoEstacionsMeteo.action?idEst=" + codigo;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        StateStations stations = null;
                        // Malformed JSON ends here with a failure; the return keeps the freshness
                        // check from running on a null wrapper.
                        try {
                            stations = gson.fromJson(response, StateStations.class);
                        } catch (JsonSyntaxException e1) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_estacion_no_disponible));
                            callback.onFailed(error);
                            return;
                        }
                        // An empty list means no current state came back for this code, which is
                        // reported the same way as a parse failure.
                        if (stations != null && stations.getListEstadoActual().size() > 0) {
                            Calendar actual = Calendar.getInstance();
                            // Only the first entry's local timestamp is checked, so freshness is
                            // judged on that single reading.
                            Calendar dataEstacion = Utils.obtenerCalendarByDateTimeString(stations.getListEstadoActual().get(0).getDataLocal());
                            // Example: a reading taken 25 hours ago gives 90,000,000 ms, which
                            // exceeds the limit and fails; one taken 23 hours ago gives 82,800,000
                            // ms and succeeds. A timestamp later than the device clock gives a
                            // negative difference and also passes.
                            long diference = actual.getTimeInMillis() - dataEstacion.getTimeInMillis();
                            //Un día tiene 86400000 milisegundos
                            if (diference > 86400000) {
                                Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_estacion_no_disponible));
                                callback.onFailed(error);
                            } else {
                                callback.onSuccess(stations);
                            }
                        } else {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_estacion_no_disponible));
                            callback.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are handed to Utils.handleErrors, which decides which Error
                // the callback gets; getEstacionResumenById and getStations build a fixed
                // connection error instead.
                Utils.handleErrors(error, callback);
            }
        });
        // With caching off, each call goes to the network and never receives a stored copy, so the
        // freshness check always sees what the service returns now.
        stringRequest.setShouldCache(false);
        // Zero retries: a timeout after Constants.INITIAL_TIMEOUT ms goes straight to the error
        // listener, and the backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Fetches daily summary data for one station and passes onSuccess the inner list from
     * DatosDiarios rather than the wrapper, so callers receive a List, not a DatosDiarios.
     */
    public void getEstacionResumenById(String codigo, final IResponse callback) {
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/datosDiariosEstacionsMeteo.action?idEst=" + codigo;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        DatosDiarios datosDiarios = null;
                        try {
                            datosDiarios = gson.fromJson(response, DatosDiarios.class);
                        } catch (JsonSyntaxException e1) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                            return;
                        }
                        // A missing list and an empty one both count as unavailable data, not as
                        // an empty success.
                        if (datosDiarios != null && datosDiarios.getListDatosDiarios() != null && datosDiarios.getListDatosDiarios().size() > 0) {
                            callback.onSuccess(datosDiarios.getListDatosDiarios());
                        } else {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whatever its cause, becomes ERROR_CONEXION with the generic
                // connection message.
                Error error1 = new Error(Constants.ERROR_CONEXION, MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion));
                callback.onFailed(error1);
            }
        });
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Returns the stored station closest to the given location by scanning every row from the Room
     * DAO, synchronously on the calling thread, and returns null when there are no stations.
     * Coordinates are stored as strings and parsed here, so a non-numeric value throws
     * NumberFormatException out of this method.
     */
    public Estacion getEstationNear(Location mLastLocation) {
        Double closestDistance = null;
        Estacion closestEstacion = null;
        List<EstacionDB> estacionsDB = MeteoGaliciaApplication.getDatabase().estacionDao().getEstacions();
        List<Estacion> estacions = EstacionDB.toEstacionList(estacionsDB);
        for (Estacion estacion : estacions) {
            if (estacion != null) {
                double d = Utils.distance(mLastLocation.getLatitude(), mLastLocation.getLongitude(), Double.parseDouble(estacion.getLatitude()), Double.parseDouble(estacion.getLonxitude()), null);
                // The first non-null station is always taken because closestDistance starts null,
                // and the strict comparison keeps the earlier station on a tie. Example: distances
                // 5, 3, 3 select the second station.
                if (closestDistance == null || closestDistance > d) {
                    closestDistance = d;
                    closestEstacion = estacion;
                }
            }
        }
        return closestEstacion;
    }

    /**
     * Fetches the state of all stations in one request; unlike getStationById it makes no
     * freshness or emptiness check, so an empty station list still reaches onSuccess.
     */
    public void getStations(final IResponse callback) {
        String url = "https://servizos.meteogalicia.gal/mgrss/observacion/estadoEstacionsMeteo.action";
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            StateStations stations = new Gson().fromJson(response, StateStations.class);
                            // Gson yields null for an empty body, which is reported as a parse
                            // failure rather than passed on.
                            if (stations != null) {
                                callback.onSuccess(stations);
                            } else {
                                Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                                callback.onFailed(error);
                            }
                        } catch (JsonSyntaxException e1) {
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                            callback.onFailed(error);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Error error1 = new Error(Constants.ERROR_CONEXION, MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion));
                callback.onFailed(error1);
            }
        });

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads favourite stations from SQLite on a background thread and delivers them on the UI
     * thread through onPostExecute. onFailed is never called: if the query throws, whatever rows
     * were read before the exception are delivered, possibly none.
     */
    public void getEstacionsFavoritas(final IResponse callback) {
        new AsyncTask<String, String, List<Estacion>>() {
            @Override
            protected List<Estacion> doInBackground(String... strings) {
                List<Estacion> result = new ArrayList<>();
                SQLiteDatabase db = Utils.getReadWriteDatabase();
                Cursor cursor = null;
                try {
                    // The inner join keeps only favourites that match a station row, and sorting
                    // by is_default DESC puts the station marked as default first.
                    String query = "SELECT c.*,is_default FROM estacions_favoritos f INNER JOIN estacions c ON f.codigo = c._id ORDER BY is_default DESC";
                    cursor = db.rawQuery(query, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // populateEstacion returns null for a row it cannot read, so the list
                            // can hold null entries.
                            result.add(populateEstacion(cursor, true));
                        }
                    }
                    Utils.closeCursor(cursor);
                } catch (Exception e) {
                } finally {
                    Utils.closeCursor(cursor);
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<Estacion> result) {
                super.onPostExecute(result);
                callback.onSuccess(result);
            }
        }.execute();
    }

    /**
     * Builds an Estacion from the current cursor row, reading columns by name so their order in
     * the query does not matter. An unreadable row, such as one with a missing column or a
     * non-numeric utm_x or utm_y, is logged and yields null instead of throwing.
     */
    private Estacion populateEstacion(Cursor cursor, boolean isFavoritos) {
        Estacion result = null;
        try {
            String codigo = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
            String longitude = cursor.getString(cursor.getColumnIndexOrThrow("lonxitude"));
            String utm_x = cursor.getString(cursor.getColumnIndexOrThrow("utm_x"));
            String utm_y = cursor.getString(cursor.getColumnIndexOrThrow("utm_y"));
            String provincia = cursor.getString(cursor.getColumnIndexOrThrow("provincia"));
            String concello = cursor.getString(cursor.getColumnIndexOrThrow("concello"));
            String nome = cursor.getString(cursor.getColumnIndexOrThrow("estacion"));
            String isDefault = "0";
            // is_default exists only in the favourites query, so when isFavoritos is false the
            // flag stays "0". If the column is missing, the IllegalArgumentException is caught and
            // the row is still built as non-default.
            if (isFavoritos) {
                try {
                    isDefault = cursor.getString(cursor.getColumnIndexOrThrow("is_default"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Only the string "1" marks the default station; any other value, such as "0", gives
            // false.
            result = new Estacion(codigo, latitude, longitude, Double.parseDouble(utm_x), Double.parseDouble(utm_y), provincia, concello, nome, isDefault.equals("1") ? true : false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("widget", e.toString());
        }
        return result;
    }

}
