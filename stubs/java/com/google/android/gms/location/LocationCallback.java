package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), because the fused location provider needs the Google Play services app, which no machine here has.
 * The app only declares a field of this type and never requests location updates, so it has no
 * members.
 */
public abstract class LocationCallback {
}
