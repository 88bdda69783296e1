package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs the Google Play services app, which no machine here has.
 * A tile overlay on the map, made by GoogleMap.addTileOverlay, which draws its tiles.
 */
public final class TileOverlay {

    private final TileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.getTileProvider();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
