package es.zentetec.meteogalicia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import es.zentetec.meteogalicia.activities.MainActivity;

/** What the tests share: start the app as its launcher does, tap as a user, wait for the stand-in server's answers. */
public final class AppTestSupport {

    /** The activity the last launch ended on. */
    private static ActivityController<? extends Activity> launched;

    private AppTestSupport() {
    }

    /** Launches the manifest's launcher activity and follows the activities it starts, up to MainActivity. */
    public static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity of this intent (e.g. a widget's tap) and follows the activities it starts, up to MainActivity. */
    public static MainActivity launch(Intent intent) {
        Activity activity = null;
        while (intent != null) {
            try {
                launched = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            activity = launched.get();
            idle(Duration.ofSeconds(2));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return (MainActivity) activity;
    }

    /** The launched MainActivity is destroyed and made again from its saved state, as Android does when the phone turns. */
    public static MainActivity recreate() {
        launched.recreate();
        idle(Duration.ofSeconds(2));
        return (MainActivity) launched.get();
    }

    /** Location allowed, and the phone's last known position there (where the fused-location stand-in reads it). */
    public static void locationAllowedAt(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper for the given time, as the clock goes on. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds (the network answers come on other threads), at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the drawer section with this title, as a user does, and waits for its fragment. */
    public static void openSection(Activity activity, String title) {
        // A section further down the drawer is laid out once the drawer's list scrolls to it.
        androidx.recyclerview.widget.RecyclerView drawer = activity.findViewById(R.id.fragment_navigation_drawer_rv);
        // In the drawer first: the open section's title in the action bar has the same text.
        View panel = activity.findViewById(R.id.navigation_drawer);
        View item = findText(panel != null ? panel : activity.getWindow().getDecorView(), title);
        for (int i = 0; item == null && drawer != null && i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            idle(Duration.ofMillis(100));
            item = findText(drawer, title);
        }
        assertTrue("no drawer section " + title, item != null);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        idle(Duration.ofSeconds(1));
    }

    /** The first shown view whose text is this one, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
