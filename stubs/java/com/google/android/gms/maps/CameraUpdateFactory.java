package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs the Google Play services app, which no machine here has.
 * Makes camera moves: to a point, to a point and zoom, or to the largest zoom at which a box fits
 * a view of the given size less the padding on each side.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, density) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, density) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((current, density) -> {
            double west = Projection.toWorldX(bounds.southwest.longitude);
            double east = Projection.toWorldX(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double north = Projection.toWorldY(bounds.northeast.latitude);
            double south = Projection.toWorldY(bounds.southwest.latitude);
            double scale = Math.min(Math.max(1, width - 2 * padding) / Math.max(east - west, 1e-12),
                    Math.max(1, height - 2 * padding) / Math.max(south - north, 1e-12));
            float zoom = (float) (Math.log(scale / (Projection.TILE_DP * density)) / Math.log(2));
            LatLng centre = new LatLng(Projection.toLatitude((north + south) / 2), Projection.toLongitude((west + east) / 2));
            return new CameraPosition(centre, zoom);
        });
    }
}
