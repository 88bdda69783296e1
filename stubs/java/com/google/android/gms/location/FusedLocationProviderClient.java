package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), because the fused location provider needs the Google Play services app, which no machine here has.
 * Answers with the newest last known position among Android's location providers
 * (the application's LocationManager, as the service is one for the whole app), null when none has one; the task fails with a SecurityException without a
 * location permission.
 */
public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            result.setResult(newest);
        } catch (SecurityException e) {
            result.setException(e);
        }
        return result.getTask();
    }
}
