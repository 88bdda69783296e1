/*
 * Returns the device's last known location as a Point, blocking the calling thread until the fused
 * location provider answers. getLocation requests getLastLocation and registers a success listener
 * that stores the coordinates in a one-element array. It then waits on the task with Tasks.await.
 * It returns null when no location is known, when the task fails or when the wait is interrupted.
 */
package es.zentetec.meteogalicia.service;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Point;

public class LugaresService {

    private static LugaresService mInstance = null;

    public static synchronized LugaresService getInstance() {
        if (mInstance == null) {
            mInstance = new LugaresService();
        }
        return mInstance;
    }

    public Point getLocation() {
        // A one-element array lets the anonymous listener write its result into a final local
        // variable.
        final Point[] loc = new Point[1];
        MeteoGaliciaApplication meteoGaliciaApplication = MeteoGaliciaApplication.getInstance();
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(meteoGaliciaApplication);
        Task<Location> task = mFusedLocationClient.getLastLocation();
        task
                .addOnSuccessListener(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                }, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // No last known location is available yet
                        if (location == null) {
                            return;
                        }
                        loc[0] = new Point(location.getLatitude(), location.getLongitude());
                    }
                });
        try {
            // Tasks.await throws IllegalStateException on the main thread, so getLocation has to
            // be called from a background thread.
            Tasks.await(task);
        } catch (ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack can still see it.
            Thread.currentThread().interrupt();
            return null;
        }
        return loc[0];
    }
}
