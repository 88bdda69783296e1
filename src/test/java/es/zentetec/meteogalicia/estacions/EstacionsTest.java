/*
 * Tests the station and buoy sections under Robolectric. Small helpers tap the nearest clickable
 * ancestor of a view, read a TextView's text and wait until it equals a name. The first test seeds
 * a stale row into both tables, starts the app and waits until the rows are replaced, then checks
 * the nearest station's live readings by their formats. The other tests search stations by
 * province and star one to be shown first later, search buoys by an accented name, and star then
 * unstar a buoy from the drawer.
 */
package es.zentetec.meteogalicia.estacions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.Normalizer;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaDB;
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class EstacionsTest {

    private static final String ESTACIONS = "Estacións meteorolóxicas";

    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void waitForName(MainActivity main, int id, String name) {
        // The name appears only after the item's data loads, so the test waits for it instead of
        // asserting at once.
        AppTestSupport.waitFor(name, () -> name.equals(text(main, id)));
    }

    @Test
    public void startRefillsTablesThenDrawerShowsNearestStationStateAndDaySummary() {
        // Rows the server does not list: the start replaces both tables, so the nearest station is a served one.
        Utils.getReadWriteDatabase().execSQL("INSERT INTO estacions (_id, latitude, lonxitude, utm_x, utm_y, provincia, concello, estacion) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{1, 43.01, -7.56, 0, 0, "Lugo", "Lugo", "Old"});
        // The buoy row reuses the name "Old", which the wait below looks for.
        Utils.getReadWriteDatabase().execSQL("INSERT INTO boias (idestacion, estacion) VALUES (?,?)", new Object[]{1, "Old"});
        // The phone stands exactly at the seeded station's coordinates, where that row would be
        // the nearest if it were still stored.
        AppTestSupport.locationAllowedAt(43.01, -7.56);
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.waitFor("tables refilled", () -> {
            boolean old = false;
            // |= keeps track of whether any stale row survives in either table.
            for (EstacionDB e : MeteoGaliciaApplication.getDatabase().estacionDao().getEstacions()) old |= e._id == 1;
            for (BoiaDB b : MeteoGaliciaApplication.getDatabase().boiasDao().getAllBoias()) old |= "Old".equals(b.estacion);
            // A non-empty buoy table is also required, so a table that has been emptied but not
            // refilled does not pass.
            return !old && MeteoGaliciaApplication.getDatabase().boiasDao().getAllBoias().size() > 0;
        });

        AppTestSupport.openSection(main, ESTACIONS);
        waitForName(main, R.id.fragment_estacions_tv_name, "Lugo-Campus");
        // The sunshine hours are awaited before the other readings are checked.
        AppTestSupport.waitFor("day summary", () -> text(main, R.id.fragment_estacions_info_tv_horas_sol).endsWith(" horas"));
        // The current temperature ends in °, while the feels-like value below ends in º.
        assertTrue(text(main, R.id.fragment_estacions_info_tv_temperatura).matches("-?\\d+(,\\d+)?°"));
        assertTrue(text(main, R.id.fragment_estacions_info_tv_sensacion_termica).matches("-?\\d+(,\\d+)?º"));
        assertFalse(text(main, R.id.fragment_estacions_info_tv_estado_ceo).trim().isEmpty());
        // The wind direction must be exactly one of the eight listed abbreviations.
        assertTrue(text(main, R.id.fragment_estacions_info_tv_direccion_vento).matches("N|NE|E|SE|S|SO|O|NO"));
        assertTrue(text(main, R.id.fragment_estacions_info_tv_fecha).contains(" - "));
        assertTrue(text(main, R.id.fragment_estacions_info_tv_temperatura_maxima).endsWith("°"));
        assertTrue(text(main, R.id.fragment_estacions_info_tv_temperatura_minima).endsWith("°"));
        assertTrue(text(main, R.id.fragment_estacions_info_tv_lluvia).endsWith(" L/m²"));
        // Gust: digits, a comma, exactly two decimals and " Km/h", for example "12,30 Km/h".
        assertTrue(text(main, R.id.fragment_estacions_info_tv_refacho).matches("\\d+,\\d\\d Km/h"));
    }

    @Test
    public void searchByProvinceThenStarredStationIsShownFirstNextTime() {
        AppTestSupport.locationAllowedAt(42.17, -8.68);
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, ESTACIONS);
        waitForName(main, R.id.fragment_estacions_tv_name, "Vigo-Campus");

        Toolbar bar = main.findViewById(R.id.actionBar);
        MenuItem search = bar.getMenu().findItem(R.id.action_search);
        // The SearchView lives in a collapsible action item, so the item is expanded before a
        // query is set.
        search.expandActionView();
        AppTestSupport.idle(java.time.Duration.ofSeconds(1));
        ((SearchView) search.getActionView()).setQuery("Pontevedra", false);
        AppTestSupport.idle(java.time.Duration.ofSeconds(1));
        View list = main.findViewById(R.id.fragment_estacions_rv_estacions);
        // The filter matches by province. Pontevedra's header and its stations stay, including
        // Vigo-Campus, whose name lacks the query, while other provinces' headers go.
        assertNotNull(AppTestSupport.findText(list, "Provincia de Pontevedra"));
        assertNotNull("found by its province", AppTestSupport.findText(list, "Vigo-Campus"));
        assertNull(AppTestSupport.findText(list, "Provincia de A Coruña"));

        tap(AppTestSupport.findText(list, "Pontevedra-Campolongo"));
        waitForName(main, R.id.fragment_estacions_tv_name, "Pontevedra-Campolongo");
        AppTestSupport.waitFor("star shown", () -> bar.getMenu().findItem(R.id.action_fav).isVisible());
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        // After the star, the default station must have the id 10053.
        assertEquals(Integer.valueOf(10053), MeteoGaliciaApplication.getDatabase().estacionDao().getDefaultEstacion()._id);

        // The default favourite comes before the nearest station.
        AppTestSupport.openSection(main, "Boias");
        AppTestSupport.openSection(main, ESTACIONS);
        waitForName(main, R.id.fragment_estacions_tv_name, "Pontevedra-Campolongo");
    }

    @Test
    public void buoySearchFindsANameWithAnAccent() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Boias");
        AppTestSupport.waitFor("buoy list", () -> AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Rande") != null);
        MenuItem search = ((Toolbar) main.findViewById(R.id.actionBar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        AppTestSupport.idle(java.time.Duration.ofSeconds(1));
        ((SearchView) search.getActionView()).setQuery("Cíes", false);
        AppTestSupport.idle(java.time.Duration.ofSeconds(1));
        View list = main.findViewById(R.id.fragment_boias_rv_boias);
        // The all-buoys header stays in the filtered list, while "Rande" goes.
        assertNotNull(AppTestSupport.findText(list, main.getString(R.string.all_boias)));
        assertNull(AppTestSupport.findText(list, "Rande"));
        // Shown as stored, decomposed: the same letters on screen.
        tap(AppTestSupport.findText(list, Normalizer.normalize("Cíes", Normalizer.Form.NFD)));
        // The name is normalised to NFC so that a decomposed stored form and the composed literal
        // compare equal.
        AppTestSupport.waitFor("the buoy's page", () -> Normalizer.normalize(text(main, R.id.fragment_boias_tv_name), Normalizer.Form.NFC).equals("Cíes (Vigo)"));
    }

    @Test
    public void buoysFromDrawerOpenTheListThenShowStateAndStar() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Boias");
        // No favourite buoy: the error and, by itself, the list.
        AppTestSupport.waitFor("buoy list", () -> AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Rande") != null);
        // With no favourite buoy, the error view shows the no-favourites message.
        assertEquals(main.getString(R.string.error_no_favoritos_boias), text(main, R.id.view_error_tv_error));

        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Rande"));
        waitForName(main, R.id.fragment_boias_tv_name, "Rande (Redondela)");
        assertTrue(text(main, R.id.fragment_boias_info_tv_temperatura).matches("-?\\d+(,\\d+)?º"));
        assertTrue(text(main, R.id.fragment_boias_info_tv_temperatura_oceano).matches("-?\\d+(,\\d+)?º"));
        assertTrue(text(main, R.id.fragment_boias_info_tv_fecha).contains(" - "));

        Toolbar bar = main.findViewById(R.id.actionBar);
        AppTestSupport.waitFor("star shown", () -> bar.getMenu().findItem(R.id.action_fav).isVisible());
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        // The star stores the buoy as the default, with the id 20002.
        assertEquals(Integer.valueOf(20002), MeteoGaliciaApplication.getDatabase().boiasDao().getDefaultBoia().idestacion);
        AppTestSupport.openSection(main, ESTACIONS);
        AppTestSupport.openSection(main, "Boias");
        // Reopening the Boias section now opens the default buoy's page directly.
        waitForName(main, R.id.fragment_boias_tv_name, "Rande (Redondela)");
        Toolbar bar2 = main.findViewById(R.id.actionBar);
        AppTestSupport.waitFor("star shown", () -> bar2.getMenu().findItem(R.id.action_fav).isVisible());
        // A second star tap on the default buoy's page leaves no favourite buoys.
        bar2.getMenu().performIdentifierAction(R.id.action_fav, 0);
        assertTrue(MeteoGaliciaApplication.getDatabase().boiasDao().getBoiasFav().isEmpty());
    }
}
