package es.zentetec.meteogalicia.util;

import com.google.android.gms.maps.model.UrlTileProvider;

/**
 * Tile provider for a WMS layer in web-mercator (EPSG:900913). Subclasses build each tile's URL
 * from getBoundingBox.
 */
public abstract class WMSTileProvider extends UrlTileProvider {

    // Index order of the bounding box array
    protected static final int MINX = 0;
    protected static final int MAXX = 1;
    protected static final int MINY = 2;
    protected static final int MAXY = 3;

    /** Half the equator length in web-mercator metres. */
    private static final double ORIGIN_SHIFT = 20037508.34278924;

    public WMSTileProvider(int width, int height) {
        super(width, height);
    }

    /**
     * Bounds of tile x,y (origin at the top left) at the given zoom, in metres, as
     * [minx, maxx, miny, maxy].
     */
    protected double[] getBoundingBox(int x, int y, int zoom) {
        double tileSize = 2 * ORIGIN_SHIFT / Math.pow(2, zoom);
        double[] bbox = new double[4];
        bbox[MINX] = -ORIGIN_SHIFT + x * tileSize;
        bbox[MAXX] = bbox[MINX] + tileSize;
        bbox[MAXY] = ORIGIN_SHIFT - y * tileSize;
        bbox[MINY] = bbox[MAXY] - tileSize;
        return bbox;
    }
}
