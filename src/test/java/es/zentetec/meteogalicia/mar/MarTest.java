/*
 * Drives the app in Robolectric through the sea screens: a sea zone's forecast and observation, a
 * port's tides across the day strip and the date dialog, starring a port, and a port kept across
 * activity recreation. Each test launches MainActivity through AppTestSupport, opens a drawer
 * section, taps rows found by their text and waits on conditions before asserting on view text and
 * visibility. The private helpers read view text by id, flatten the tide list into strings and tap
 * the nearest clickable view. After each tap they idle one second so the resulting fragment work
 * runs before the next check.
 */
package es.zentetec.meteogalicia.mar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVGImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.fragments.mareas.MareasListFragment;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class MarTest {

    @Test
    public void seaZoneShowsItsForecastAndTheConcelloObservation() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Marítima");
        // findText returns the view showing the zone name, and tap climbs from it to the clickable
        // row.
        tap(AppTestSupport.findText(main.findViewById(R.id.container), "Ferrol-Bares"));
        // Waits for both the name and the observed temperature, so the assertions below never read
        // a view that is still empty.
        AppTestSupport.waitFor("the zone forecast and observation", () -> text(main, R.id.fragment_zonas_maritimas_tv_name).length() > 0
                && text(main, R.id.fragment_zonas_maritimas_tv_temperatura).length() > 0);
        assertEquals("Ferrol-Bares", text(main, R.id.fragment_zonas_maritimas_tv_name));
        // The observed temperature may carry a comma decimal, as in "14,5º", while the minimum,
        // maximum and water values below must be whole numbers.
        assertTrue(text(main, R.id.fragment_zonas_maritimas_tv_temperatura).matches("-?\\d+(,\\d+)?º"));
        assertNotNull("the observed sky icon", ((SVGImageView) main.findViewById(R.id.fragment_zonas_maritimas_iv_main)).getDrawable());
        for (int id : new int[]{R.id.fragment_zonas_maritimas_tv_tmin, R.id.fragment_zonas_maritimas_tv_tmax, R.id.fragment_zonas_maritimas_tv_tauga})
            assertTrue(text(main, id).matches("-?\\d+º"));
        assertTrue(text(main, R.id.fragment_zonas_maritimas_tv_uv).matches("\\d+"));
        // The altura_n value needs exactly one digit after a dot, as in "1.5".
        assertTrue(text(main, R.id.fragment_zonas_maritimas_tv_altura_n).matches("\\d+\\.\\d"));
        // the stand-in server gives three days: today at the top, the two following ones in the list
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fragment_zonas_maritimas_rv_prediciones)).getAdapter().getItemCount());
        // Counts how many of the manha, tarde and noite panels are visible.
        int shown = 0;
        for (int id : new int[]{R.id.fragment_zonas_maritimas_content_manha, R.id.fragment_zonas_maritimas_content_tarde, R.id.fragment_zonas_maritimas_content_noite})
            if (main.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        // Panels for parts of the day already gone are hidden: if getNextPrediction returns 1, two
        // panels must be visible, and with 0 all three.
        assertEquals("parts of the day not yet past", 3 - Utils.getNextPrediction(), shown);
    }

    @Test
    public void portTidesFollowTheDayStripAndTheCalendar() {
        MainActivity main = AppTestSupport.launch();
        openPort(main, "Ferrol");
        // Sampled once here so the later wait can tell when the list has changed.
        List<String> today = tides(main);
        // Four tides, each giving three TextViews in collect order: state, time and height.
        assertEquals(4 * 3, today.size());
        // Index 1 is the first tide's time, like "03:12", and index 2 its height with two decimals
        // and the unit, like "0.85 m".
        assertTrue(today.toString(), today.get(1).matches("\\d\\d:\\d\\d") && today.get(2).matches("\\d+\\.\\d\\d m"));
        // The chart gets its own wait, separate from the tide texts.
        AppTestSupport.waitFor("the tide chart", () -> ((ImageView) main.findViewById(R.id.fragment_mareas_info_iv_grafica)).getDrawable() != null);

        // the day after the one selected on the strip
        RecyclerView strip = main.findViewById(R.id.calendarView);
        // Takes the strip child right after the selected cell, so the selected day must not be the
        // last child laid out.
        TextView next = (TextView) strip.getChildAt(strip.indexOfChild(selectedDay(main)) + 1);
        // Kept so the date header can be shown to change after the tap.
        String date = text(main, R.id.fragment_mareas_info_tv_fecha);
        tap(next);
        // Waits for the tide texts to differ from the first day's.
        AppTestSupport.waitFor("the next day's tides", () -> !tides(main).equals(today));
        assertNotEquals(date, text(main, R.id.fragment_mareas_info_tv_fecha));
        // Strip cells hold two lines with the day number second, so a cell whose text ends in "16"
        // must bring a header containing ", 16 de ".
        assertTrue(text(main, R.id.fragment_mareas_info_tv_fecha).contains(", " + next.getText().toString().split("\n")[1] + " de "));

        // the calendar: the 15th of the next month (the dialog opens on the day shown, ">" is the next month)
        tap(main.findViewById(R.id.action_calendar));
        // The dialog's decor view is searched by text for the month arrow and the day.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(AppTestSupport.findText(dialog, ">"));
        tap(AppTestSupport.findText(dialog, "15"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header is null-checked first because text() dereferences whatever findViewById
        // returns and would throw on a missing view.
        AppTestSupport.waitFor("the tides of the picked date", () -> main.findViewById(R.id.fragment_mareas_info_tv_fecha) != null
                && text(main, R.id.fragment_mareas_info_tv_fecha).contains(", 15 de ") && tides(main).size() == 12);
        // The strip follows the calendar: its white cell now shows day 15.
        assertEquals("15", selectedDay(main).getText().toString().split("\n")[1]);

        // Back: the ports list alone.
        main.onBackPressed();
        // Lets the back navigation settle before the fragment list is read.
        AppTestSupport.idle(Duration.ofSeconds(1));
        List<Fragment> shown = new ArrayList<>();
        // Only visible fragments in the container count, so fragments the manager still holds but
        // hides are left out.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.container && f.isVisible()) shown.add(f);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MareasListFragment);
        // The port screen's name view is no longer in the hierarchy.
        assertNull(main.findViewById(R.id.fragment_mareas_tv_name));
    }

    /**
     * Finds the strip cell drawn in white text, which the test takes as the selected day; it scans
     * children from the first and expects one of them to be white.
     */
    private static TextView selectedDay(MainActivity main) {
        RecyclerView strip = main.findViewById(R.id.calendarView);
        int selected = 0;
        while (((TextView) strip.getChildAt(selected)).getCurrentTextColor() != Color.WHITE) selected++;
        return (TextView) strip.getChildAt(selected);
    }

    @Test
    public void starredPortIsListedAsFavouriteUntilDeleted() {
        MainActivity main = AppTestSupport.launch();
        openPort(main, "Vigo");
        // Starring Vigo should store it among the favourite ports.
        tap(main.findViewById(R.id.action_fav));
        AppTestSupport.openSection(main, "Mareas");
        AppTestSupport.waitFor("the port list", () -> main.findViewById(R.id.fragment_mareas_list_rv_fav) != null);
        View favs = main.findViewById(R.id.fragment_mareas_list_rv_fav);
        assertEquals(View.VISIBLE, favs.getVisibility());
        assertNotNull(AppTestSupport.findText(favs, "Vigo"));
        // Deleting from the favourites row hides the list at once and shows the empty message,
        // with no wait in between.
        tap(favs.findViewById(R.id.row_portos_fav_iv_delete));
        assertEquals(View.GONE, favs.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mareas_list_tv_empty_fav).getVisibility());
        // The deletion also reaches the database, leaving no favourite port rows.
        assertEquals(0, MeteoGaliciaApplication.getDatabase().portoDao().getPortosFav().size());
    }

    @Test
    public void portTidesAreShownAgainAfterTheScreenTurns() {
        openPort(AppTestSupport.launch(), "Ferrol");
        // The recreated activity is returned and must be used from here on in place of the
        // launched one.
        MainActivity turned = AppTestSupport.recreate();
        // The same port and all twelve tide texts must come back on the recreated activity.
        AppTestSupport.waitFor("the port's tides again", () -> "Ferrol".equals(text(turned, R.id.fragment_mareas_tv_name))
                && tides(turned).size() == 12);
    }

    /** From the drawer: Mareas, then the port in the list of all ports. */
    private static void openPort(MainActivity main, String porto) {
        AppTestSupport.openSection(main, "Mareas");
        // Waits for the ports list before searching it for the port's name.
        AppTestSupport.waitFor("the port list", () -> main.findViewById(R.id.fragment_mareas_list_rv_portos) != null);
        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_mareas_list_rv_portos), porto));
        // Done only when the port screen is up, names this port and shows all twelve tide texts.
        AppTestSupport.waitFor("the tides", () -> main.findViewById(R.id.fragment_mareas_tv_name) != null
                && porto.equals(text(main, R.id.fragment_mareas_tv_name)) && tides(main).size() == 12);
    }

    /** State, time and height of each tide shown. */
    private static List<String> tides(MainActivity main) {
        List<String> texts = new ArrayList<>();
        // If the list view is absent, findViewById gives null, collect adds nothing and the result
        // is an empty list rather than an error.
        collect(main.findViewById(R.id.fragment_mareas_lv_prediciones), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // Pre-order walk: a view's own text comes before its children's, so the texts follow
        // layout order.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    private static String text(MainActivity main, int id) {
        // The view must be present, since the result of findViewById is cast and dereferenced.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // One second of idling lets the click's navigation and loads proceed before the caller
        // checks.
        AppTestSupport.idle(Duration.ofSeconds(1));
    }
}
