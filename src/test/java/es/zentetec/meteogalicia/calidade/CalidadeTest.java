package es.zentetec.meteogalicia.calidade;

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
public class CalidadeTest {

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
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Calidade do aire");
        settle();
        shot(main, "/tmp/i17-list.png");
        System.out.println("LIST " + dump(main.getWindow().getDecorView()));
        tap(AppTestSupport.findText(main.getWindow().getDecorView(), "Lugo - Fingoi"));
        settle();
        shot(main, "/tmp/i17-det.png");
        System.out.println("DET " + dump(main.getWindow().getDecorView()));
        com.github.mikephil.charting.charts.BarChart chart = main.findViewById(R.id.fragment_calidade_aire_info_bc_grafica);
        System.out.println("CHART " + chart.getXAxis().getLabelCount()+" "+chart.getXAxis().getFormattedLabel(0)+" "+chart.getXAxis().getFormattedLabel(23));
        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.actionBar);
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        settle();
        main.onBackPressed();
        settle();
        shot(main, "/tmp/i17-list2.png");
        settle();
        shot(main, "/tmp/i17-list2.png");
        System.out.println("LIST2 " + dump(main.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView favs = main.findViewById(R.id.fragment_calidade_aire_list_rv_fav);
        View c0 = favs.getChildAt(0);
        System.out.println("ANIM " + c0.getAnimation() + " " + (c0.getAnimation()==null?"":c0.getAnimation().hasStarted()+" "+c0.getAnimation().hasEnded()) + " alpha " + c0.getAlpha() + " h " + c0.getHeight()+ " w " + c0.getWidth() + " y " + c0.getY() + " rvh " + favs.getHeight() + " vis " + favs.getVisibility());
        c0.clearAnimation(); shot(main, "/tmp/i17-list3.png");
        favs.findViewById(R.id.row_calidades_fav_iv_delete).performClick();
        settle();
        System.out.println("LIST3 " + dump(main.getWindow().getDecorView()));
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
