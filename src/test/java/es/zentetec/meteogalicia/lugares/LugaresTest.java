/*
 * Robolectric tests of the MeteoSIX places section. They cover the device position's page, places
 * saved and deleted from the action bar star, a point picked on the map, a saved place opened from
 * Favoritos, sea and out-of-range places, and leaving the section early. LugaresFragment holds a
 * ViewPager of LugaresFavFragment pages, with the device position on page 0 and saved places after
 * it; page() reaches each page. The activity is launched lazily by open(), so a test can set
 * preferences, location or database rows first and see them at launch.
 */
package es.zentetec.meteogalicia.lugares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.fragments.common.BlankFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugarMapFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFavFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.util.PreferencesUtils;

/** MeteoSIX places (drawer 24): the forecast for my position, a point picked on the map, saving and deleting a place. */
@RunWith(RobolectricTestRunner.class)
public class LugaresTest {

    /**
     * The granted position; the page name, the saved latitude and the map tap are all compared
     * with it.
     */
    private static final double LAT = 42.8782, LNG = -8.5448;
    private Context app;
    /**
     * Null until a test or open() launches the activity; later open() calls reuse it.
     */
    private MainActivity main;

    @Before
    public void locationAllowed() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.locationAllowedAt(LAT, LNG);
    }

    @Test
    public void drawerOpensForecastForMyPosition() {
        LugaresFragment lugares = open();
        // The info dialog shows on each redraw until its check box is ticked.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // Ticking the box and then accepting turns off the info preference, which the assert
        // checks.
        info.findViewById(R.id.lugares_dialog_ll_cb).performClick();
        info.findViewById(R.id.lugares_dialog_btn_accept).performClick();
        assertFalse(info.isShowing());
        assertFalse(PreferencesUtils.getShowLugaresInfo());

        LugaresFavFragment page = page(lugares, 0);
        // Robolectric's Geocoder finds no address, so the place is named by its coordinates.
        assertEquals(String.format("%.6f", LAT) + "," + String.format("%.6f", LNG), text(page, R.id.fragment_lugares_tv_name));
        RecyclerView rows = page.getView().findViewById(R.id.fragment_lugares_rv_prediciones);
        // Four days answered, the last never shown; from 23:00 today's row is dropped too.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 22 ? 2 : 3, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // Rain, temperature and wind labels carry their units.
        assertTrue(text(row, R.id.tv_lm2_lugares).endsWith(" l/m²"));
        assertTrue(text(row, R.id.tv_graoH1).matches("-?\\d+°C"));
        assertTrue(text(row, R.id.tv_kmH3).matches("\\d+ Km/h"));
        assertEquals(View.GONE, row.findViewById(R.id.ll_olaH1).getVisibility()); // inland: no waves

        // Pull to refresh asks again and ends the spinner.
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.fragment_lugares_srl_swipe);
        // setRefreshing does not call the listener, so the test calls onRefresh itself, as a pull
        // does, and waits for the spinner to stop.
        swipe.setRefreshing(true);
        page.refreshListener.onRefresh();
        AppTestSupport.waitFor("the refresh", () -> !swipe.isRefreshing());
        assertNotNull(((RecyclerView) page.getView().findViewById(R.id.fragment_lugares_rv_prediciones)).getAdapter());
    }

    @Test
    public void pointPickedOnTheMapAfterSavingAPlaceGetsItsForecastPage() {
        // Skips the info dialog that the first test dismisses by hand.
        PreferencesUtils.saveShowLugaresInfo(false);
        LugaresFragment lugares = open();
        // On an unsaved page the star opens the name dialog; its positive button saves the shown
        // position as Sitio Norte.
        main.findViewById(R.id.action_fav_lugares).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) name.findViewById(R.id.et_nameLugares)).setText("Sitio Norte");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        main.findViewById(R.id.action_search_lugares).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        Fragment map = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(map instanceof LugarMapFragment);

        View canvas = map.getChildFragmentManager().findFragmentById(R.id.map).getView();
        // The tap lands 120 px right of the map's centre, so the picked point should have the same
        // latitude and a larger longitude.
        tap(canvas, canvas.getWidth() / 2f + 120, canvas.getHeight() / 2f);
        String address = text(main.getWindow().getDecorView(), R.id.snackbar_text);
        // With no Geocoder address, the snackbar text is "lat,lng", so splitting on the comma
        // gives the two numbers.
        String[] point = address.split(",");
        assertEquals("the snackbar names the tapped point, east of mine", LAT, Double.parseDouble(point[0]), 1e-3);
        assertTrue(Double.parseDouble(point[1]) > LNG + 1e-3);
        // A slow network: the answers come after the pager has moved to the new page and dropped the first one.
        RequestQueue network = MeteoGaliciaApplication.getInstance().getRequestQueue();
        // Stopping the Volley queue holds requests until start(), so the answers reach a pager
        // that has already moved.
        network.stop();
        AppTestSupport.findText(main.getWindow().getDecorView(), app.getString(R.string.show_weather)).performClick();
        // Frames: the pager's scroll to the new page ends, and the page out of reach is removed.
        for (int frame = 0; frame < 2; frame++) {
            AppTestSupport.idle(Duration.ofSeconds(1));
            // Drawing the decor view into a 1×1 bitmap runs a draw pass, which stands for one
            // frame.
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        network.start();

        assertTrue(lugares.isVisible());
        ViewPager pager = lugares.getView().findViewById(R.id.fragment_lugares_vp);
        // The pages are my position, Sitio Norte and the picked point; the pager is on the last
        // one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        LugaresFavFragment page = page(lugares, 2);
        assertEquals(address, text(page, R.id.fragment_lugares_tv_name));
        AppTestSupport.waitFor("its forecast rows", () ->
                ((RecyclerView) page.getView().findViewById(R.id.fragment_lugares_rv_prediciones)).getChildCount() > 0);
    }

    /** The user leaves MeteoSIX before the position has answered (here it answers at once, so the fragment comes and goes in one step). */
    @Test
    public void leavingBeforeThePositionAnswersLeavesTheNextSectionWorking() {
        main = AppTestSupport.launch();
        // commitNow runs each replace at once, so LugaresFragment is removed before its position
        // request is answered.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new LugaresFragment()).commitNow();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new BlankFragment()).commitNow();
        // The idle second delivers whatever the removed fragment started; the container must still
        // hold BlankFragment.
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BlankFragment);
    }

    @Test
    public void shownPlaceIsSavedUnderANameThenDeleted() {
        PreferencesUtils.saveShowLugaresInfo(false);
        open();
        main.findViewById(R.id.action_fav_lugares).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) name.findViewById(R.id.et_nameLugares)).setText("Casa");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        List<LugarDB> saved = MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares();
        // Exactly one row, named as typed, at the granted latitude.
        assertEquals(1, saved.size());
        assertEquals("Casa", saved.get(0).getName());
        assertEquals(LAT, saved.get(0).getLat(), 1e-9);

        // Opened again, the saved place is its own page, shown first after my position.
        LugaresFragment lugares = open();
        ViewPager pager = lugares.getView().findViewById(R.id.fragment_lugares_vp);
        // Reopened, the section has the position page and Casa, and it stands on Casa.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Casa", text(page(lugares, 1), R.id.fragment_lugares_tv_name));
        // On a saved place's page the same star deletes it, leaving the table empty.
        main.findViewById(R.id.action_fav_lugares).performClick();
        assertTrue(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares().isEmpty());
    }

    @Test
    public void placeDeletedOnItsPageCanBeSavedAgainAfterTheMenuIsMadeAgain() {
        PreferencesUtils.saveShowLugaresInfo(false);
        // Casa is stored as default at the granted position, so it becomes page 1.
        MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB("Casa", LAT, LNG, "Casa", true, null));
        assertEquals("Casa", text(page(open(), 1), R.id.fragment_lugares_tv_name));
        main.findViewById(R.id.action_fav_lugares).performClick();
        assertTrue(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares().isEmpty());
        // Rebuilds the menu after the delete; the next star click must treat the place as new and
        // ask for a name.
        main.invalidateOptionsMenu();
        AppTestSupport.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.action_fav_lugares).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the name dialog of a new favourite", name != null && name.isShowing() && name.findViewById(R.id.et_nameLugares) != null);
    }

    @Test
    public void savedPlaceOpenedFromFavouritesWithoutAFixIsTheShownPage() {
        PreferencesUtils.saveShowLugaresInfo(false);
        // With no last known GPS position, page 0 can only show the location error.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB("Casa", 42.88, -8.54, "Casa", true, null));
        MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB("Traballo", 43.36, -8.41, "Traballo", false, null));
        main = AppTestSupport.launch();
        AppTestSupport.openSection(main, app.getString(R.string.favoritos));
        AppTestSupport.waitFor("the favourites", () -> AppTestSupport.findText(main.findViewById(R.id.container), app.getString(R.string.lugares_meteosix)) != null);
        // click climbs from the kind's label, and then from the place's label, to the clickable
        // rows.
        click(AppTestSupport.findText(main.findViewById(R.id.container), app.getString(R.string.lugares_meteosix)));
        click(AppTestSupport.findText(main.findViewById(R.id.container), "Traballo"));

        LugaresFragment lugares = (LugaresFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = lugares.getView().findViewById(R.id.fragment_lugares_vp);
        // Three pages: the unknown position, Casa and Traballo.
        AppTestSupport.waitFor("the pages", () -> pager.getAdapter().getCount() == 3);
        // Page 0 tells that my position is unknown; the chosen place follows the other saved one.
        assertEquals(app.getString(R.string.erro_ubicacion), text(page(lugares, 0), R.id.fragment_lugares_tv_error));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Traballo", text(page(lugares, 2), R.id.fragment_lugares_tv_name));
    }

    @Test
    public void savedPlaceAtSeaShowsWavesAndOneOutsideGaliciaAnError() {
        PreferencesUtils.saveShowLugaresInfo(false);
        // One page is expected to show waves and sea temperature; the next, outside the forecast's
        // area, an error.
        MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB("Mar", 43.3, -9.6, "Mar", true, null));
        MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB("Madrid", 40.4, -3.7, "Madrid", false, null));
        LugaresFragment lugares = open();
        View row = ((RecyclerView) page(lugares, 1).getView().findViewById(R.id.fragment_lugares_rv_prediciones)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_olaH1).getVisibility());
        assertTrue(text(row, R.id.tv_olaH1).endsWith("m"));
        assertTrue(text(row, R.id.tv_tempaugaH1).endsWith("°C"));

        ((ViewPager) lugares.getView().findViewById(R.id.fragment_lugares_vp)).setCurrentItem(2);
        AppTestSupport.idle(Duration.ofMillis(500));
        LugaresFavFragment outside = (LugaresFavFragment) lugares.pagerAdapter.instantiateItem(
                lugares.getView().findViewById(R.id.fragment_lugares_vp), 2);
        AppTestSupport.waitFor("the error", () -> outside.getView().findViewById(R.id.fragment_lugares_ll_error).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_desconocido), text(outside, R.id.fragment_lugares_tv_error));
    }

    /** Opens MeteoSIX from the drawer (launching first) and waits until the shown page has its rows. */
    private LugaresFragment open() {
        // Launches only once per test, so open() can be called again after a save to reopen the
        // section.
        if (main == null) main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "MeteoSIX");
        LugaresFragment lugares = (LugaresFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        AppTestSupport.waitFor("the forecast rows", () -> {
            ViewPager pager = lugares.getView().findViewById(R.id.fragment_lugares_vp);
            // With no pages yet there are no rows, so the condition stays false and the wait
            // continues.
            RecyclerView rows = pager.getAdapter().getCount() == 0 ? null
                    : page(lugares, pager.getCurrentItem()).getView().findViewById(R.id.fragment_lugares_rv_prediciones);
            return rows != null && rows.getChildCount() > 0;
        });
        return lugares;
    }

    private static LugaresFavFragment page(LugaresFragment lugares, int position) {
        // Asks the pager's adapter for the page fragment at that position.
        return (LugaresFavFragment) lugares.pagerAdapter.instantiateItem(lugares.getView().findViewById(R.id.fragment_lugares_vp), position);
    }

    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at one point make a tap on the map; the idle second lets
        // the snackbar appear.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle(Duration.ofSeconds(1));
    }
}
