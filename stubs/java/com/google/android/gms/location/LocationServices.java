package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), because the fused location provider needs the Google Play services app, which no machine here has.
 * Entry point to the location client.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
