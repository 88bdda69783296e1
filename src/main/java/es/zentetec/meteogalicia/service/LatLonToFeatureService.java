/*
 * Asks the MeteoGalicia WFS geoserver which concello polygon contains a given point and returns
 * the parsed FeatureCollection. convertLatLonToFeature embeds the coordinates in a percent-encoded
 * OGC Contains filter and queues a Volley GET on the shared queue. A successful parse goes to
 * onSuccess. Unparseable JSON, a null parse result or a network error goes to onFailed(null).
 */
package es.zentetec.meteogalicia.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.FeatureCollection;

public class LatLonToFeatureService {

    private static LatLonToFeatureService mInstance = null;

    public static synchronized LatLonToFeatureService getInstance() {
        if (mInstance == null) {
            mInstance = new LatLonToFeatureService();
        }
        return mInstance;
    }

    //region LatLonToFeature
    public void convertLatLonToFeature(String lat, String lon, final IResponse callback) {
        // lat and lon are appended as given, in lat,lon order with a comma between them, as the cs
        // attribute declares. The query asks for lnProv, cdConc and Nome of type xac:GConcellos.
        String url = "http://www.meteogalicia.es/geoserver/wfs?version=1.1.0&SERVICE=WFS&REQUEST=GetFeature&typeName=xac:GConcellos&propertyname=lnProv,cdConc,Nome&outputFormat=json&FILTER=%3CFilter%3E%3CContains%3E%3CPropertyName%3Egeom%3C/PropertyName%3E%3Cgml:MultiPoint%20srsName=%22urn:x-ogc:def:crs:EPSG:4326%22%20xmlns:gml=%22http://www.opengis.net/gml%22%3E%3Cgml:pointMember%3E%3Cgml:Point%3E%3Cgml:coordinates%20decimal=%22.%22%20cs=%22,%22%20ts=%22%20%22%3E"+lat+","+lon+"%3C/gml:coordinates%3E%3C/gml:Point%3E%3C/gml:pointMember%3E%3C/gml:MultiPoint%3E%3C/Contains%3E%3C/Filter%3E";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        FeatureCollection featureCollection;
                        Gson gson = new Gson();
                        try {
                            featureCollection = gson.fromJson(json, FeatureCollection.class);
                        } catch (JsonSyntaxException e) {
                            // Only JsonSyntaxException is caught. The null then takes the same
                            // onFailed path as a null parse result.
                            featureCollection = null;
                        }
                        if(featureCollection!=null) {
                            callback.onSuccess(featureCollection);
                        } else {
                            // Both failure paths pass null rather than an Error object, so callers
                            // can't tell a parse failure from a network one.
                            callback.onFailed(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailed(null);
            }
        });

        // With no cache and zero retries, one timeout of INITIAL_TIMEOUT ends the request in
        // onErrorResponse.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MeteoGaliciaApplication.getInstance().addToRequestQueue(stringRequest);
    }
    //endregion
}
