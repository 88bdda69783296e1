package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs the Google Play services app, which no machine here has.
 * The map's on-screen controls.
 */
public final class UiSettings {

    UiSettings() {
    }

    /** This map draws no compass, so there is nothing to show or hide. */
    public void setCompassEnabled(boolean enabled) {
    }
}
