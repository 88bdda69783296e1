/*
 * Builds a tile provider that asks a public WMS server for 256-pixel PNG tiles of the
 * raios:Descargas layer, filtered to records whose FechaWeb falls on the given date. Each tile URL
 * is the fixed query string with that tile's bounding box added at the end.
 */
package es.zentetec.meteogalicia.util;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

public class TileProviderFactory {
    public static WMSTileProvider getRaiosWmsTileProvider(String date) {
        // The date is placed between the quoted times 00:00:00 and 23:59:59 (%27 is a quote, %20 a
        // space). The string ends in "&", so the bbox parameter can be appended directly.
        final String RAIOS_WMS = "https://www.meteogalicia.gal/geoserver/wms?SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&BGCOLOR=0xFFFFFF&TRANSPARENT=TRUE&FORMAT=image/png&width=256&height=256&LAYERS=raios%3ADescargas&SRS=EPSG:900913&EXCEPTIONS=application%2Fvnd.ogc.se_inimage&CQL_FILTER=FechaWeb<=%27" + date + "%2023:59:59%27%20AND%20FechaWeb>%27" + date + "%2000:00:00%27&";

        return new WMSTileProvider(256, 256) {
            @Override
            public synchronized URL getTileUrl(int x, int y, int zoom) {
                double[] bbox = getBoundingBox(x, y, zoom);
                // WMS 1.1.1 reads bbox as minx,miny,maxx,maxy, so the index order 0,2,1,3 must
                // match how getBoundingBox fills its array.
                String s = RAIOS_WMS + "bbox=" + bbox[0] + "," + bbox[2] + "," + bbox[1] + "," + bbox[3];
                Log.e("WMSDEMO", s);
                try {
                    return new URL(s);
                } catch (MalformedURLException e) {
                    // A malformed URL is rethrown as an unchecked AssertionError, so getTileUrl
                    // does not have to declare MalformedURLException.
                    throw new AssertionError(e);
                }
            }
        };
    }


}
