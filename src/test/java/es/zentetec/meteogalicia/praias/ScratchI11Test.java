package es.zentetec.meteogalicia.praias;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.fragments.praias.PraiasFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasListFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class ScratchI11Test {
    static void shot(View root, String f) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, png); }
    }

    @Test
    public void map() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location loc = new android.location.Location("gps");
        loc.setLatitude(42.4005); loc.setLongitude(-8.8085); loc.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation("gps", loc);
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Praias");
        AppTestSupport.idle(Duration.ofSeconds(3));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        if (next == null) next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT " + next);
        if (next != null) org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
        AppTestSupport.idle(Duration.ofSeconds(3));
        AppTestSupport.waitFor("list", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PraiasListFragment);
        AppTestSupport.idle(Duration.ofSeconds(3));
        PraiasListFragment f = (PraiasListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        SupportMapFragment mf = (SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.fragment_praias_list_map);
        GoogleMap[] m = new GoogleMap[1];
        mf.getMapAsync(g -> m[0] = g);
        AppTestSupport.idle(Duration.ofSeconds(1));
        System.out.println("ZOOM " + m[0].getCameraPosition().zoom + " " + m[0].getCameraPosition().target);
        shot(main.getWindow().getDecorView(), "/tmp/i11-loc.png");
        m[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(43.3686, -8.4058), 13));
        main.findViewById(R.id.fragment_praias_list_fab_search).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        shot(main.getWindow().getDecorView(), "/tmp/i11-map.png");
        View canvas = mf.getView();
        while (canvas instanceof ViewGroup) canvas = ((ViewGroup) canvas).getChildAt(0);
        System.out.println("CANVAS " + canvas + " " + canvas.getWidth() + "x" + canvas.getHeight());
        // tap the centre of the padded view
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f - 10;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle(Duration.ofSeconds(1));
        System.out.println("CARD " + PraiasTest.dump(main.findViewById(R.id.fragment_praias_list_cv_info)));
        shot(main.getWindow().getDecorView(), "/tmp/i11-card.png");
        main.findViewById(R.id.fragment_praias_list_cv_info).performClick();
        AppTestSupport.waitFor("forecast", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PraiasFragment);
        AppTestSupport.waitFor("obs", () -> ((TextView) main.findViewById(R.id.fragment_praias_tv_name_concello)).length() > 0);
        AppTestSupport.idle(Duration.ofSeconds(2));
        shot(main.getWindow().getDecorView(), "/tmp/i11-praia.png");
        System.out.println("SCREEN " + PraiasTest.dump(main.getWindow().getDecorView()));
    }

    static void tapText(MainActivity main, View in, String t) {
        View v = AppTestSupport.findText(in, t);
        if (v == null) throw new AssertionError("no " + t + " in " + PraiasTest.dump(in));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    @Test
    public void zona() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Marítima");
        AppTestSupport.idle(Duration.ofSeconds(2));
        shot(main.getWindow().getDecorView(), "/tmp/i11-zonas.png");
        tapText(main, main.findViewById(R.id.container), "Ferrol-Bares");
        AppTestSupport.waitFor("zone", () -> ((TextView) main.findViewById(R.id.fragment_zonas_maritimas_tv_name)) != null && ((TextView) main.findViewById(R.id.fragment_zonas_maritimas_tv_name)).length() > 0);
        AppTestSupport.idle(Duration.ofSeconds(3));
        System.out.println("ZONA " + PraiasTest.dump(main.findViewById(R.id.container)));
        shot(main.getWindow().getDecorView(), "/tmp/i11-zona.png");
        AppTestSupport.idle(Duration.ofSeconds(1));
        shot(main.getWindow().getDecorView(), "/tmp/i11-zona2.png");
        androidx.recyclerview.widget.RecyclerView rv = main.findViewById(R.id.fragment_zonas_maritimas_rv_prediciones);
        System.out.println("RV " + rv.getWidth() + "x" + rv.getHeight() + " children " + rv.getChildCount() + " top " + rv.getTop());
        for (int i = 0; i < rv.getChildCount(); i++) { View c = rv.getChildAt(i); System.out.println(" child " + c.getTop() + " " + c.getHeight() + " alpha " + c.getAlpha() + " anim " + c.getAnimation()); }
        View p = rv; while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println(" parent " + p.getClass().getSimpleName() + " " + p.getWidth() + "x" + p.getHeight() + " vis " + p.getVisibility()); }
    }

    @Test
    public void mareas() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Mareas");
        AppTestSupport.idle(Duration.ofSeconds(2));
        System.out.println("PORTOS " + PraiasTest.dump(main.findViewById(R.id.container)));
        shot(main.getWindow().getDecorView(), "/tmp/i11-portos.png");
        tapText(main, main.findViewById(R.id.container), "Ferrol");
        AppTestSupport.waitFor("tides", () -> main.findViewById(R.id.fragment_mareas_tv_name) != null && ((TextView) main.findViewById(R.id.fragment_mareas_tv_name)).length() > 0);
        AppTestSupport.idle(Duration.ofSeconds(3));
        System.out.println("MAREA " + PraiasTest.dump(main.findViewById(R.id.container)));
        shot(main.getWindow().getDecorView(), "/tmp/i11-marea.png");
        // day strip: tap next day
        androidx.recyclerview.widget.RecyclerView strip = main.findViewById(R.id.calendarView);
        System.out.println("STRIP " + PraiasTest.dump(strip));
        main.findViewById(R.id.action_fav).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.action_calendar).performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        for (android.view.View r : org.robolectric.shadows.ShadowDialog.getLatestDialog() == null ? new android.view.View[0] : new android.view.View[]{org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()})
            System.out.println("DIALOG " + PraiasTest.dump(r));
        main.onBackPressed();
        AppTestSupport.idle(Duration.ofSeconds(1));
        main.onBackPressed();
        AppTestSupport.idle(Duration.ofSeconds(2));
        System.out.println("PORTOS2 " + PraiasTest.dump(main.findViewById(R.id.container)));
        shot(main.getWindow().getDecorView(), "/tmp/i11-portos2.png");
    }
}
