package es.zentetec.meteogalicia.estacions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h820dp")
public class EstacionsTest {

    static void setLocation(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @Test
    public void explore() {
        setLocation(42.17, -8.68);
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Estacións meteorolóxicas");
        for (int i = 0; i < 10; i++) { AppTestSupport.idle(Duration.ofMillis(500)); try { Thread.sleep(300);} catch (Exception e) {} }
        System.out.println("SCREEN " + dump(main.getWindow().getDecorView()));
        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.actionBar);
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        settle();
        android.view.MenuItem search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        settle();
        shot(main, "/tmp/i16-est.png"); System.out.println("LIST " + dump(main.getWindow().getDecorView()));
        ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("Lugo", false);
        settle();
        shot(main, "/tmp/i16-search.png"); System.out.println("SEARCH " + dump(main.getWindow().getDecorView()));
        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_estacions_rv_estacions), "Lugo-Campus"));
        settle();
        shot(main, "/tmp/i16-lugo.png"); System.out.println("LUGO " + dump(main.getWindow().getDecorView()));
        AppTestSupport.openSection(main, "Boias");
        for (int i = 0; i < 10; i++) { AppTestSupport.idle(Duration.ofMillis(500)); try { Thread.sleep(300);} catch (Exception e) {} }
        System.out.println("SCREEN " + dump(main.getWindow().getDecorView()));
        bar = main.findViewById(R.id.actionBar);
        search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        settle();
        System.out.println("BLIST " + dump(main.getWindow().getDecorView()));
        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Rande"));
        settle();
        shot(main, "/tmp/i16-boia.png"); System.out.println("RANDE " + dump(main.getWindow().getDecorView()));
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        settle();
        search.expandActionView();
        settle();
        System.out.println("BLIST " + dump(main.getWindow().getDecorView()));
    }
    static void tap(View v) { while (!v.isClickable()) v = (View) v.getParent(); v.performClick(); }
    static void shot(android.app.Activity a, String f) {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); } catch (Exception e) { throw new RuntimeException(e); }
    }
    static void settle() { for (int i = 0; i < 6; i++) { AppTestSupport.idle(Duration.ofMillis(500)); try { Thread.sleep(300);} catch (Exception e) {} } }

    static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
