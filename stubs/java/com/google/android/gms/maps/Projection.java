package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs the Google Play services app, which no machine here has.
 * Turns points into screen pixels and back for one camera and view size, in web-mercator: the
 * world is a square of 256 dp at zoom 0 that doubles with each zoom level, and the camera target
 * sits at the centre of the view less its padding.
 */
public final class Projection {

    static final double TILE_DP = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final double centreWorldX;
    private final double centreWorldY;
    private final double worldSize;
    private final float centreX;
    private final float centreY;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        centreWorldX = toWorldX(camera.target.longitude);
        centreWorldY = toWorldY(camera.target.latitude);
        worldSize = TILE_DP * density * Math.pow(2, camera.zoom);
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
        centreX = (left + right) / 2;
        centreY = (top + bottom) / 2;
    }

    /** The box seen between the view's padded edges. */
    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(left, bottom);
        LatLng northeast = fromScreenLocation(right, top);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    LatLng fromScreenLocation(float x, float y) {
        return new LatLng(toLatitude(worldYAt(y)), toLongitude(worldXAt(x)));
    }

    float screenX(LatLng point) {
        double dx = toWorldX(point.longitude) - centreWorldX;
        // The nearer copy of a point across the 180th meridian.
        dx -= Math.rint(dx);
        return screenXOf(centreWorldX + dx);
    }

    float screenY(LatLng point) {
        return screenYOf(toWorldY(point.latitude));
    }

    double worldXAt(float x) {
        return centreWorldX + (x - centreX) / worldSize;
    }

    double worldYAt(float y) {
        return centreWorldY + (y - centreY) / worldSize;
    }

    float screenXOf(double worldX) {
        return (float) (centreX + (worldX - centreWorldX) * worldSize);
    }

    float screenYOf(double worldY) {
        return (float) (centreY + (worldY - centreWorldY) * worldSize);
    }

    double worldSize() {
        return worldSize;
    }

    /** Longitude as a share of the world's width from its west edge, 0 to 1. */
    static double toWorldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height from its north edge, 0 to 1. */
    static double toWorldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double toLongitude(double worldX) {
        return worldX * 360 - 180;
    }

    static double toLatitude(double worldY) {
        double y = Math.max(0, Math.min(1, worldY));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
