/*
 * Drives the beach screens in Robolectric: finding a beach by typed text and checking its forecast
 * and the concello observation, starring a beach so the drawer opens it directly, and the water
 * colour bands. openBeachByText goes through the drawer, the map screen, the search field and the
 * filtered list in that order, waiting or idling between steps. current and find locate the
 * container's fragment and the first view of a given class.
 */
package es.zentetec.meteogalicia.praias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.fragments.praias.PraiasFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasListFragment;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class PraiasTest {

    @Test
    public void beachFoundByTextShowsItsForecastAndTheConcelloObservation() {
        MainActivity main = AppTestSupport.launch();
        openBeachByText(main, "Riaz", "Riazor");
        assertEquals("Riazor", text(main, R.id.fragment_praias_tv_name));
        assertEquals("A Coruña", text(main, R.id.fragment_praias_tv_name_concello));
        // Here the observed temperature takes a dot decimal, and the forecast values below end in
        // "°" rather than "º".
        assertTrue(text(main, R.id.fragment_praias_info_tv_temperatura).matches("-?\\d+(\\.\\d+)?º"));
        for (int id : new int[]{R.id.fragment_praias_tv_tmax, R.id.fragment_praias_tv_tmin, R.id.fragment_praias_tv_tauga})
            assertTrue(text(main, id).matches("-?\\d+°"));
        assertTrue(text(main, R.id.fragment_praias_tv_uv).matches("\\d+"));
        // the stand-in server gives four days: today at the top, the three following ones in the list
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.fragment_praias_rv_prediciones)).getAdapter().getItemCount());
        int shown = 0;
        // Counts the visible manha, tarde and noche panels.
        for (int id : new int[]{R.id.fragment_praias_content_manha, R.id.fragment_praias_content_tarde, R.id.fragment_praias_content_noche})
            if (main.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        // With getNextPrediction at 2, only one panel should remain visible.
        assertEquals("parts of the day not yet past", 3 - Utils.getNextPrediction(), shown);
    }

    @Test
    public void starredBeachBecomesTheDefaultTheDrawerOpens() {
        MainActivity main = AppTestSupport.launch();
        openBeachByText(main, "Samil", "Samil");
        // Stars Samil; opening Praias after this should go straight to its forecast instead of the
        // map.
        main.findViewById(R.id.action_fav).performClick();
        AppTestSupport.openSection(main, "Praias");
        AppTestSupport.waitFor("the default beach", () -> current(main) instanceof PraiasFragment
                && "Samil".equals(text(main, R.id.fragment_praias_tv_name)));
        // A second click on the same action unstars the beach, so the next drawer visit falls back
        // to the list fragment.
        main.findViewById(R.id.action_fav).performClick();
        AppTestSupport.openSection(main, "Praias");
        AppTestSupport.waitFor("the beaches map once unstarred", () -> current(main) instanceof PraiasListFragment);
    }

    @Test
    public void waterAt16DegreesTakesTheColourOfItsBandNotTheColdest() {
        // 16 maps to the t_a15 resource and 17 to t_a17.
        assertEquals(R.color.t_a15, Utils.getWaterColor("16"));
        assertEquals(R.color.t_a17, Utils.getWaterColor("17"));
    }

    /** From the drawer: Praias (no default beach: the map), the search field, the text, the beach in the list. */
    private static void openBeachByText(MainActivity main, String query, String beach) {
        AppTestSupport.openSection(main, "Praias");
        // With no default beach, the section opens on PraiasListFragment.
        AppTestSupport.waitFor("the beaches map", () -> current(main) instanceof PraiasListFragment);
        // The extra second lets the list screen settle before the search field is clicked.
        AppTestSupport.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.fragment_praias_list_et_buscar).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The SearchView is looked up by class anywhere in the window, not by id.
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        assertNotNull("the search box", search);
        // Passing false sets the text without submitting it, and the list below is then expected
        // to hold the matching rows.
        search.setQuery(query, false);
        AppTestSupport.idle(Duration.ofSeconds(1));
        View list = main.findViewById(R.id.fragment_praias_rv_praias);
        // The favourites header stays in the list while a query is applied.
        assertNotNull("the favourites header", AppTestSupport.findText(list, "Favoritos"));
        View row = AppTestSupport.findText(list, beach);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Waits for the forecast fragment and for both name fields to be filled.
        AppTestSupport.waitFor("the forecast and the observation", () -> current(main) instanceof PraiasFragment
                && text(main, R.id.fragment_praias_tv_name).length() > 0 && text(main, R.id.fragment_praias_tv_name_concello).length() > 0);
    }

    private static Fragment current(MainActivity main) {
        // The fragment currently in the container, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first and pre-order, so the first match in layout order is returned, or null when
        // the tree has none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
