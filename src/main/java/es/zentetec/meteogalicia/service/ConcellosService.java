/*
 * Fetches municipality ("concello") weather data from the MeteoGalicia web services and reads and
 * rewrites the locally stored favourite municipalities. Each network method builds a URL, queues a
 * Volley StringRequest through the application's shared request queue, and parses the body on the
 * response callback. XML feeds go through SimpleXML after their namespace prefixes are stripped,
 * and JSON feeds go through Gson. Every result reaches the caller only through the IResponse
 * callback, as onSuccess or onFailed. The favourites list is read from SQLite on a background
 * AsyncTask and rewritten through the Room DAO.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.database.room.MeteoDatabase;
import es.zentetec.meteogalicia.model.Concello;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FeatureCollection;
import es.zentetec.meteogalicia.model.concellos.PredMPrazoWrapper;
import es.zentetec.meteogalicia.model.concellos.RssConcelloMPrazoNew;
import es.zentetec.meteogalicia.model.concellos.RssConcelloNew;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcelloWrapper;
import es.zentetec.meteogalicia.model.prediccion.concellos.ChannelObservacionConcello;
import es.zentetec.meteogalicia.model.prediccion.service.PredConcelloWrapper;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class ConcellosService  {

    /**
     * Log tag; the methods shown here log under other tags or print stack traces instead.
     */
    private static final String TAG = ConcellosService.class.getSimpleName();
    /**
     * Lazily created shared instance; the class keeps no per-call state, so one object serves
     * every caller.
     */
    private static ConcellosService mInstance = null;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public synchronized static ConcellosService getInstance() {
        if (mInstance == null) {
            mInstance = new ConcellosService();
        }

        return mInstance;
    }

    /**
     * Requests the localized RSS forecast feed for one municipality and delivers the parsed
     * RssConcelloNew, or a parse error if the XML cannot be mapped.
     */
    public void getConcelloById(String idMunicipio, final IResponse responseCallback){

        // The locale from LocaleHelper is appended so the service answers in the app's current
        // language; dia=-1 is passed unchanged on every call.
        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/rssLocalidades.action?dia=-1&idZona=" +
                idMunicipio + "&request_locale=" +
                LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
		
        StringRequest rssConcelloRequest = new StringRequest(Request.Method.GET, URL,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // strip namespace prefixes so the XML maps onto the model
                response = response.replace("Concellos:", "");
                response = response.replace("dc:", "");
                RssConcelloNew rssConcello = null;
                AnnotationStrategy strategy = new AnnotationStrategy();
                Serializer s = new Persister(strategy);

                // Persister.read throws on malformed or non-matching XML; the exception is
                // swallowed so rssConcello stays null and the failure branch below runs.
                try {
                    rssConcello = s.read(RssConcelloNew.class, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final HashMap<String,String> datos = new HashMap<String, String>();
                datos.put("ID_CONCELLO", idMunicipio);

                if(rssConcello!=null) {
                    responseCallback.onSuccess(rssConcello);
                    return;
                }

                // Reached only when parsing produced no object, so the caller gets ERROR_PARSE
                // with the "not available" message.
                responseCallback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP errors are passed to the shared Utils.handleErrors, which
                // decides what the callback receives.
                Utils.handleErrors(error, responseCallback);
            }
        });

        // Disabling the Volley cache makes every call go to the network for current data.
        rssConcelloRequest.setShouldCache(false);
        // A retry count of 0 means one attempt only; a timeout after Constants.INITIAL_TIMEOUT
        // milliseconds goes straight to the error listener.
        rssConcelloRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(rssConcelloRequest);
    }

    /**
     * Fetches the current observation for a municipality as JSON and maps it to
     * ChannelObservacionConcello.
     */
    public void getConcelloByIdJson(String idConcello, final IResponse responseCallback) {

        String URL = "https://servizos.meteogalicia.gal/mgrss/observacion/observacionConcellos.action?idConcello=" + idConcello;
        StringRequest newRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ChannelObservacionConcello rssPrediccionConcello = null;
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which is handled as a parse failure
                    // below.
                    rssPrediccionConcello = gson.fromJson(response, ChannelObservacionConcello.class);
                    if (rssPrediccionConcello != null) {
                        responseCallback.onSuccess(rssPrediccionConcello);
                        return;
                    }
                    responseCallback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                } catch (JsonSyntaxException e) {
                    responseCallback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors here always become ERROR_CONEXION with the forecast-connection
                // message instead of going through Utils.handleErrors.
                responseCallback.onFailed(new Error(Constants.ERROR_CONEXION, MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion_prevision)));
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }

    /**
     * Fetches the medium-term RSS forecast for a municipality and delivers it only when its
     * channel holds at least one item.
     */
    public void getConcelloMPrazoById(String idConcello, final IResponse responseCallback) {

        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/rssConcellosMPrazo.action?dia=-1&idZona=" + idConcello
                + "&request_locale=" + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());
		
        StringRequest newRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // strip namespace prefixes so the XML maps onto the model
                    response =  response.replace("Mprazo:","");
                    response =  response.replace("dc:","");


                    RssConcelloMPrazoNew rssPrediccionConcelloMPrazo = null;
                    AnnotationStrategy strategy = new AnnotationStrategy();
                    Serializer s = new Persister(strategy);

                    try {
                        // A parse failure leaves the object null, so the checks below fall through
                        // to onFailed.
                        rssPrediccionConcelloMPrazo = s.read(RssConcelloMPrazoNew.class, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(rssPrediccionConcelloMPrazo!=null){

                        if(rssPrediccionConcelloMPrazo.getChannel()!=null) {
                            // A null or empty item list is a failure; a list with exactly one item
                            // passes this check and then reaches onSuccess empty after the removal
                            // below.
                            if (rssPrediccionConcelloMPrazo.getChannel().getItem() != null
                                    && !rssPrediccionConcelloMPrazo.getChannel().getItem().isEmpty()) {
                                // the last item of the feed is discarded
                                rssPrediccionConcelloMPrazo.getChannel().getItem().remove(rssPrediccionConcelloMPrazo.getChannel().getItem().size() - 1);
                                final HashMap<String, String> datos = new HashMap<String, String>();
                                datos.put("ID_CONCELLO", idConcello);
                                // Example: a feed with 5 items reaches the caller with the first
                                // 4.
                                responseCallback.onSuccess(rssPrediccionConcelloMPrazo);
                                return;
                            }
                        }

                    }

                    responseCallback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));

                }catch (JsonSyntaxException e) {
                    responseCallback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                responseCallback.onFailed(new Error(Constants.ERROR_CONEXION, MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion_prevision)));
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }


    /**
     * Finds which municipality contains a point by querying the WFS endpoint with a spatial
     * containment filter, and delivers the municipality code.
     */
    public void getConcelloByLatLon(Double lat, Double lon ,final IResponse responseCallback) {
        // lat and lon are joined as "lat,lon" through Double.toString and placed inside the
        // percent-encoded filter, in that order; a null coordinate becomes the text "null".
        String URL =
                "http://www.meteogalicia.es/geoserver/wfs?version=1.1.0&SERVICE=WFS&REQUEST=GetFeature&typeName=xac:GConcellos&propertyname=lnProv,cdConc,Nome&outputFormat=json&FILTER=%3CFilter%3E%3CContains%3E%3CPropertyName%3Egeom%3C/PropertyName%3E%3Cgml:MultiPoint%20srsName=%22urn:x-ogc:def:crs:EPSG:4326%22%20xmlns:gml=%22http://www.opengis.net/gml%22%3E%3Cgml:pointMember%3E%3Cgml:Point%3E%3Cgml:coordinates%20decimal=%22.%22%20cs=%22,%22%20ts=%22%20%22%3E"
                        + lat + "," + lon
                        + "%3C/gml:coordinates%3E%3C/gml:Point%3E%3C/gml:pointMember%3E%3C/gml:MultiPoint%3E%3C/Contains%3E%3C/Filter%3E";

        StringRequest newRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    FeatureCollection featureCollection;
                    Gson gson = new Gson();
                    featureCollection = gson.fromJson(response, FeatureCollection.class);
                    if (featureCollection != null) {
                        // Only the first feature is used; an empty collection means no
                        // municipality contains the point.
                        if (featureCollection.getFeatures().size() > 0) {
                            // The code is built by plain string concatenation, for example lnProv
                            // "15" and cdConc "30" give "1530", which Utils.transFormConcelloCode
                            // then converts before it is delivered.
                            String idConcello = featureCollection.getFeatures().get(0).getProperties().getLnProv().toString() +
                                    featureCollection.getFeatures().get(0).getProperties().getCdConc();
                            responseCallback.onSuccess (Utils.transFormConcelloCode(idConcello));

                        }else{
                            // An empty result is reported with the "location outside Galicia"
                            // message, not the generic one.
                            Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_ubicacion_fuera_galicia));
                            responseCallback.onFailed(error);
                        }
                    } else {
                        Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible));
                        responseCallback.onFailed(error);
                    }
                }catch (JsonSyntaxException e) {
                    // Malformed JSON is also reported as being outside Galicia.
                    Error error = new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_ubicacion_fuera_galicia));
                    responseCallback.onFailed(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Error err = new Error(Constants.ERROR_CONEXION, MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion_prevision));
                responseCallback.onFailed(err);
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }

    /**
     * Loads the favourite municipalities off the main thread and always calls onSuccess, with an
     * empty list if nothing could be read.
     */
    public void getConcellosFavoritos(final IResponse responseCallback) {

        AsyncTask<String, String, List<Concello>> concellosTask = new AsyncTask<String, String, List<Concello>>() {
            @Override
            protected List<Concello> doInBackground(String... params) {
                List<Concello> concellos = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Joins favourites to the concellos table by code; ordering by is_default DESC
                    // puts the default municipality first.
                    cursor = Utils.getReadWriteDatabase().rawQuery("SELECT c.*,is_default FROM concellos_favoritos f" +
                            " INNER JOIN concellos c ON f.codigo = c._id ORDER BY is_default DESC", null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Passing true makes populateConcello also read the is_default column,
                            // which this query selects.
                            concellos.add(populateConcello(cursor, true));
                        }
                    }
                    Utils.closeCursor(cursor);
                } catch (Exception e) {
                    Utils.closeCursor(cursor);
                }
                return concellos;
            }

            @Override
            protected void onPostExecute(List<Concello> concellos) {
                super.onPostExecute(concellos);
                responseCallback.onSuccess(concellos);
            }
        };
        concellosTask.execute();


    }

    /**
     * Replaces the stored favourites with the given list, in order, marking only the first entry
     * as the default.
     */
    public void reWriteAllFavorites(List<FavoritosItem> listFavoritos){

        List<ConcelloFavorite> listConcellosRoom = new ArrayList<>();

        for(int i =0; i<listFavoritos.size(); i++){
            // ""+ turns the numeric id into the string key ConcelloFavorite expects; i==0 flags
            // the first item as default.
            listConcellosRoom.add(new ConcelloFavorite(""+listFavoritos.get(i).getId(), i==0? true : false));
        }

        MeteoDatabase database = MeteoGaliciaApplication.getDatabase();
        // Delete runs before insert so the table ends up holding exactly the new list; an empty
        // list clears every favourite. Both DAO calls run on the calling thread.
        database.roomFavoriteDao().deleteConcellosFav();
        database.roomFavoriteDao().insertFavConcello(listConcellosRoom);
    }

    /**
     * Builds a Concello from the cursor's current row; the cursor must already be positioned on a
     * row.
     */
    private Concello populateConcello(Cursor cursor, boolean fromMyCityTable) {
        Concello concello = null;
        try {
            final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            final String nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
            final String utmX = cursor.getString(cursor.getColumnIndexOrThrow("utm_x"));
            final String utmY = cursor.getString(cursor.getColumnIndexOrThrow("utm_y"));
            // Defaults to "0" (not default) when the caller does not ask for is_default or the
            // column is absent.
            String pInicial = "0";
            if (fromMyCityTable) {
                try {
                    pInicial = cursor.getString(cursor.getColumnIndexOrThrow("is_default"));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // utm_x and utm_y are stored as text and parsed here; a non-numeric or null value
            // throws and is caught below. Only the string "1" marks the concello as default.
            concello = new Concello(id, nome, Double.parseDouble(utmX), Double.parseDouble(utmY),pInicial.equals("1") ? true : false );

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("widget", e.toString());
        }
        // Null when any required column is missing or a coordinate cannot be parsed.
        return concello;
    }


    /**
     * Fetches the JSON forecast for a municipality and delivers the whole PredConcelloWrapper.
     */
    public void getPredConcello(String idConcello, final IResponse callback) {

        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/jsonPredConcellos.action?idConc=" + idConcello;

        // The id is sent twice, as idConc and again as idZona, followed by the language.
        String url = URL + "&idZona=" + idConcello + "&request_locale="
                + LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());

        StringRequest newRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PredConcelloWrapper predConcello;
                try {
                    Gson gson = new Gson();
                    predConcello = gson.fromJson(response, PredConcelloWrapper.class);
                    // The wrapper is passed on as parsed, so an empty body reaches onSuccess as
                    // null.
                    callback.onSuccess(predConcello);
                } catch (Exception e) {
                    callback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }


    /**
     * Fetches the hourly forecast with observations as JSON and delivers only the inner
     * PredObsConcello object.
     */
    public void getPredConcelloByHour(String idConcello, final IResponse callback) {

        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/jsonPredObsConcellos.action?idConc=" + idConcello;
        Log.e("URL concello" , URL);
        StringRequest newRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                PredObsConcelloWrapper predObsConcello = null;
                try {
                    Gson gson = new Gson();
                    predObsConcello = gson.fromJson(response, PredObsConcelloWrapper.class);
                    // If Gson returns null, getPredObsConcello throws NullPointerException, which
                    // the catch below turns into ERROR_PARSE.
                    callback.onSuccess(predObsConcello.getPredObsConcello());
                } catch (Exception e) {
                    callback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }

    /**
     * Fetches the medium-term JSON forecast and delivers only the unwrapped PredMPrazo.
     */
    public void getPredConcelloMPrazo(String idConcello, final IResponse callback) {

        String URL = "https://servizos.meteogalicia.gal/mgrss/predicion/jsonPredMedioPrazo.action?idConc=" + idConcello;

        StringRequest newRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PredMPrazoWrapper predMPrazoWrapper;
                try {
                    Gson gson = new Gson();
                    predMPrazoWrapper = gson.fromJson(response, PredMPrazoWrapper.class);
                    // A null wrapper throws here and is reported through the catch as ERROR_PARSE,
                    // as in getPredConcelloByHour.
                    callback.onSuccess(predMPrazoWrapper.getPredMPrazo());
                } catch (Exception e) {
                    callback.onFailed(new Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.handleErrors(error, callback);
            }
        });

        newRequest.setShouldCache(false);
        newRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MeteoGaliciaApplication.getInstance().addToRequestQueue(newRequest);
    }
}
