/*
 * Exercises the Concellos section under Robolectric. Each test sets an allowed phone position,
 * opens the section and waits, through pageOf, until the ViewPager's current fragment shows a
 * given concello name. Helpers read the footer's indicator icons as a short string, list the
 * favourites table in insertion order, find the toolbar's SearchView by walking the view tree and
 * run a search-then-tap. The tests compare a page with the live forecast service and check the
 * out-of-area error. They also check the page order after a search or a change of position, and
 * how the star adds, defaults, removes and refuses favourites beyond twelve.
 */
package es.zentetec.meteogalicia.concellos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.concellos.ConcellosVPagerAdapter;
import es.zentetec.meteogalicia.adapter.favorites.IndicatorsAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloDao;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcelloWrapper;

@RunWith(RobolectricTestRunner.class)
public class ConcellosTest {

    /**
     * Latitude first, then longitude, the order in which standAt passes them on.
     */
    private static final double[] SANTIAGO = {42.8782, -8.5448};

    /** Location allowed, and the phone's last known position. */
    private static void standAt(double[] latLon) {
        AppTestSupport.locationAllowedAt(latLon[0], latLon[1]);
    }

    private static MainActivity openConcellos() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Concellos");
        return main;
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.fragment_concellos_vp);
    }

    /** The shown page's view, once its forecast has this concello's name (also the page a widget's tap opens). */
    public static View pageOf(MainActivity main, String nome) {
        // Every step of the chain is checked because the pager, its adapter, the current fragment
        // and its view can each still be missing just after the section opens. contentEquals
        // compares the name with the TextView's CharSequence without converting it.
        AppTestSupport.waitFor("the page of " + nome, () -> pager(main) != null && pager(main).getAdapter() != null
                && ((ConcellosVPagerAdapter) pager(main).getAdapter()).getmCurrentFragment() != null
                && nome.contentEquals(text(((ConcellosVPagerAdapter) pager(main).getAdapter()).getmCurrentFragment().getView(), R.id.fragment_concellos_tv_name)));
        // This line is reached only after the wait, so the current fragment and its view exist
        // here.
        return ((ConcellosVPagerAdapter) pager(main).getAdapter()).getmCurrentFragment().getView();
    }

    private static CharSequence text(View view, int id) {
        // A null view gives null, so the condition in pageOf is simply false until the fragment
        // has a view.
        return view == null ? null : ((TextView) view.findViewById(id)).getText();
    }

    private static int rows(View view, int id) {
        RecyclerView list = view.findViewById(id);
        // A list with no adapter yet counts as zero rows, so a row-count wait sees 0 instead of
        // hitting a null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The footer's icons, the shown page's one in upper case. */
    private static String footer(MainActivity main) {
        IndicatorsAdapter adapter = (IndicatorsAdapter) ((RecyclerView) main.findViewById(R.id.footer_rv_indicators)).getAdapter();
        StringBuilder icons = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int icon = adapter.getDataList().get(i);
            // Any icon other than the location and search drawables is named "dot". A position
            // page followed by a selected favourite page therefore reads "location DOT".
            String name = icon == R.drawable.widget_location ? "location" : icon == R.drawable.ic_action_search ? "search" : "dot";
            // The selected index is written in upper case, and trim drops the trailing space.
            icons.append(i == adapter.getItemSelected() ? name.toUpperCase() : name).append(' ');
        }
        return icons.toString().trim();
    }

    private static List<String> favourites() {
        List<String> rows = new ArrayList<>();
        // The table is read with plain SQL, ordered by _id so rows come in insertion order. Each
        // row becomes its code plus " default" when is_default is 1, for example "15078 default".
        try (Cursor c = MeteoGaliciaApplication.getDatabase().query("SELECT codigo, is_default FROM concellos_favoritos ORDER BY _id", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + (c.getInt(1) == 1 ? " default" : ""));
        }
        return rows;
    }

    private static SearchView searchView(View view) {
        // A depth-first walk that returns the first SearchView found, or null when the subtree
        // holds none.
        if (view instanceof SearchView) return (SearchView) view;
        // The instanceof test in the loop condition ends the walk at leaf views, which have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void tapStar(MainActivity main) {
        main.findViewById(R.id.action_fav).performClick();
        // A second of idle time after the tap, before the test reads the favourites table.
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    @Test
    public void drawerShowsTheForecastOfTheConcelloWhereTheUserIs() throws Exception {
        standAt(SANTIAGO);
        MainActivity main = openConcellos();
        View page = pageOf(main, "Santiago de Compostela");
        // Four medium-term rows are expected once the page has its data.
        AppTestSupport.waitFor("the medium-term rows", () -> rows(page, R.id.fragment_concellos_rv_prediciones_mprazo) == 4);

        List<PredDiaConcello> days;
        // Fetches the same concello's forecast, with the code also used for the favourite below,
        // from the public MeteoGalicia service. The expected values therefore come from live data
        // rather than fixed numbers.
        try (InputStreamReader in = new InputStreamReader(new URL("https://servizos.meteogalicia.gal/mgrss/predicion/jsonPredObsConcellos.action?idConc=15078").openStream(), "UTF-8")) {
            days = new Gson().fromJson(in, PredObsConcelloWrapper.class).getPredObsConcello().getListaPredDiaConcello();
        }
        // Current temperature: an optional minus, digits, optional comma decimals and the º sign,
        // for example "-3,5º".
        assertTrue(text(page, R.id.fragment_concellos_info_tv_temperatura).toString().matches("-?\\d+(,\\d+)?º"));
        // Minimum and maximum use the degree sign °, unlike the º of the current temperature.
        assertEquals(days.get(0).gettMin() + "°", text(page, R.id.fragment_concellos_tv_tmin).toString());
        assertEquals(days.get(0).gettMax() + "°", text(page, R.id.fragment_concellos_tv_tmax).toString());
        // The service's first day is today, shown in the header, so the day list holds one row
        // fewer than the service returns.
        assertEquals("the days after today", days.size() - 1, rows(page, R.id.fragment_concellos_rv_prediciones));
        assertTrue("the hourly strip", rows(page, R.id.fragment_concellos_rv_father) > 0);
        // The position's page is the only page, and it is selected.
        assertEquals("LOCATION", footer(main));
    }

    @Test
    public void aPositionOutsideGaliciaSaysSoAndOpensTheSearch() {
        standAt(new double[]{40.4168, -3.7038});
        MainActivity main = openConcellos();
        // The error text comes from the same string resource the app shows, and is searched over
        // the whole window.
        String outside = main.getString(R.string.error_ubicacion_fuera_galicia);
        AppTestSupport.waitFor("the location error", () -> AppTestSupport.findText(main.getWindow().getDecorView(), outside) != null);
        AppTestSupport.idle(Duration.ofSeconds(1));
        // With no favourites stored, the search list is expected to be open by itself after the
        // error.
        assertTrue("no favourites: the search list is open", main.findViewById(R.id.fragment_concellos_rl_content_list).isShown());
    }

    @Test
    public void searchOpensTheChosenConcelloAsTheLastPage() {
        standAt(SANTIAGO);
        MainActivity main = openConcellos();
        pageOf(main, "Santiago de Compostela");
        main.findViewById(R.id.action_search).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        View list = main.findViewById(R.id.fragment_concellos_rv_concellos);
        // The search list starts with the all-concellos header row.
        assertNotNull(AppTestSupport.findText(list, main.getString(R.string.all_concellos)));
        // Passing false only types the query into the field without submitting it, which filters
        // the list.
        searchView(main.findViewById(R.id.actionBar)).setQuery("Vig", false);
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertNotNull("the header stays", AppTestSupport.findText(list, main.getString(R.string.all_concellos)));
        // Filtering by "Vig" keeps the header but drops names that do not match, such as "Lugo".
        assertEquals(null, AppTestSupport.findText(list, "Lugo"));
        View vigo = AppTestSupport.findText(list, "Vigo");
        while (!vigo.isClickable()) vigo = (View) vigo.getParent();
        vigo.performClick();

        pageOf(main, "Vigo");
        // The searched concello is added after the position page, giving two pages with index 1
        // shown. The footer therefore reads "location SEARCH".
        assertEquals("the position's page, then the searched one", 2, pager(main).getAdapter().getCount());
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals("location SEARCH", footer(main));
    }

    @Test
    public void myPositionChosenAgainAfterMovingShowsTheNewConcello() {
        standAt(new double[]{42.2328, -8.7226});
        MainActivity main = openConcellos();
        pageOf(main, "Vigo");
        // The position changes after Vigo's page is shown. Choosing "my position" must then open
        // the new concello, not the earlier one.
        standAt(SANTIAGO);
        main.findViewById(R.id.action_search).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        View position = AppTestSupport.findText(main.findViewById(R.id.fragment_concellos_rv_concellos), main.getString(R.string.mi_posicion));
        while (!position.isClickable()) position = (View) position.getParent();
        position.performClick();
        pageOf(main, "Santiago de Compostela");
        assertEquals("LOCATION", footer(main));
    }

    @Test
    public void myPositionChosenAfterASearchKeepsTheSearchedPage() {
        standAt(SANTIAGO);
        MainActivity main = openConcellos();
        pageOf(main, "Santiago de Compostela");
        pick(main, "Vig", "Vigo");
        pageOf(main, "Vigo");
        // An empty query shows the full list with its my-position row. Picking that row shows the
        // position's page while the searched page stays second, as the count of 2 and page 1
        // showing Vigo confirm.
        pick(main, "", main.getString(R.string.mi_posicion));
        pageOf(main, "Santiago de Compostela");
        assertEquals(2, pager(main).getAdapter().getCount());
        pager(main).setCurrentItem(1);
        pageOf(main, "Vigo");
    }

    /** Opens the search, types the query and taps the row with this text. */
    private static void pick(MainActivity main, String query, String row) {
        main.findViewById(R.id.action_search).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        searchView(main.findViewById(R.id.actionBar)).setQuery(query, false);
        AppTestSupport.idle(Duration.ofSeconds(1));
        View item = AppTestSupport.findText(main.findViewById(R.id.fragment_concellos_rv_concellos), row);
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
    }

    @Test
    public void theStarSavesTheFirstFavouriteAsDefaultAndRemovesIt() {
        standAt(SANTIAGO);
        MainActivity main = openConcellos();
        pageOf(main, "Santiago de Compostela");
        tapStar(main);
        // The first favourite is stored as the default, and it is the only row.
        assertEquals(List.of("15078 default"), favourites());

        // Reopening the section rebuilds the pager with the favourite after the position page.
        // Both show Santiago, so only the index and "location DOT" tell the favourite's page
        // apart.
        AppTestSupport.openSection(main, "Concellos");
        pageOf(main, "Santiago de Compostela");
        assertEquals("the favourite's page is shown after the position's", 1, pager(main).getCurrentItem());
        assertEquals("location DOT", footer(main));
        // A second tap on the favourite's page removes it, leaving the table empty.
        tapStar(main);
        assertEquals(List.of(), favourites());
    }

    @Test
    public void aThirteenthFavouriteIsRefused() {
        ConcelloDao dao = MeteoGaliciaApplication.getDatabase().concelloDao();
        // Twelve favourites, none of them default, are written straight into the table before the
        // app starts.
        for (String code : new String[]{"15030", "15036", "15037", "15073", "27028", "27051", "27066", "32054", "36022", "36038", "36051", "36057"}) {
            dao.insertFavConcello(new ConcelloFavorite(code, false));
        }
        standAt(SANTIAGO);
        MainActivity main = openConcellos();
        // The wait first sees a page named "A Coruña". Moving to page 0 then brings back the
        // position's page, which is the one the star is tapped on.
        pageOf(main, "A Coruña");
        pager(main).setCurrentItem(0);
        pageOf(main, "Santiago de Compostela");
        tapStar(main);
        // The refusal appears as an AlertDialog carrying the twelve-favourites message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(main.getString(R.string.error_max_favoritos_12), shadowOf(dialog).getMessage().toString());
        // The table still holds exactly the twelve rows inserted above.
        assertEquals(12, favourites().size());
        assertFalse(favourites().contains("15078"));
    }
}
