/*
 * Drives the air-quality section of MainActivity under Robolectric. The shared openStation helper
 * opens the station list, taps a station by name and waits until the detail page shows that same
 * name. One test checks the detail page: its quality band, its date, a 24-hour bar chart with
 * consecutive hour labels, and its pollutant list. The other test stars a station and checks the
 * favourite stored in the Room database. It then deletes that favourite from the favourites list
 * and checks both the empty notice and the empty table.
 */
package es.zentetec.meteogalicia.calidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

@RunWith(RobolectricTestRunner.class)
public class CalidadeTest {

    private static MainActivity openStation(String name) {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Calidade do aire");
        // The list fills after the section opens, so the row is looked up again only once the wait
        // condition has seen it.
        AppTestSupport.waitFor("station list", () -> AppTestSupport.findText(main.findViewById(R.id.fragment_calidade_aire_list_rv_est), name) != null);
        View row = AppTestSupport.findText(main.findViewById(R.id.fragment_calidade_aire_list_rv_est), name);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // The name check keeps the test from reading views left over from the list before the
        // station page has replaced them.
        AppTestSupport.waitFor(name, () -> main.findViewById(R.id.fragment_calidade_aire_tv_name) != null
                && name.contentEquals(((TextView) main.findViewById(R.id.fragment_calidade_aire_tv_name)).getText()));
        return main;
    }

    @Test
    public void listThenStationWithBandChartOfLast24HoursAndPollutants() {
        MainActivity main = openStation("Lugo - Fingoi");
        String band = ((TextView) main.findViewById(R.id.fragment_calidade_aire_info_tv_valor)).getText().toString();
        // The band must be one of the six listed labels, and the actual text is the failure
        // message.
        assertTrue(band, Arrays.asList("Boa", "Favorable", "Regular", "Mala", "Moi mala", "Pésima").contains(band));
        assertTrue(((TextView) main.findViewById(R.id.fragment_calidade_aire_info_tv_fecha)).getText().length() > 0);

        // 24 hourly bars, the oldest on the left: each label is the hour after the one before it.
        XAxis hours = ((BarChart) main.findViewById(R.id.fragment_calidade_aire_info_bc_grafica)).getXAxis();
        assertEquals(24, hours.getLabelCount());
        // Each label is compared with the one before it. For example, after "23:00" the hour is
        // read as 23, and (23 + 1) % 24 = 0 gives "00:00", so the labels wrap at midnight.
        for (int i = 1; i < 24; i++) {
            // substring(0, 2) keeps only the two hour digits of an "HH:00" label.
            int previous = Integer.parseInt(hours.getFormattedLabel(i - 1).substring(0, 2));
            assertEquals(hours.getFormattedLabel(i), String.format("%02d:00", (previous + 1) % 24));
        }
        assertNotNull(AppTestSupport.findText(main.findViewById(R.id.fragment_calidade_aire_info_rv_contaminantes), "NO2"));
    }

    @Test
    public void starredStationIsListedAmongFavouritesAndDeletedThere() {
        MainActivity main = openStation("Xinzo");
        Toolbar bar = main.findViewById(R.id.actionBar);
        // The star is tapped through the toolbar menu only once its item reports enabled.
        AppTestSupport.waitFor("star enabled", () -> bar.getMenu().findItem(R.id.action_fav).isEnabled());
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
        // The first stored favourite must carry the id 15 after the tap.
        assertEquals("15", MeteoGaliciaApplication.getDatabase().calidadeAireDao().getCalidadesFav().get(0)._id.toString());

        // Going back to the list, which now also holds the favourites list, brings the starred row
        // into view.
        main.onBackPressed();
        AppTestSupport.waitFor("favourite listed", () -> main.findViewById(R.id.fragment_calidade_aire_list_rv_fav) != null
                && AppTestSupport.findText(main.findViewById(R.id.fragment_calidade_aire_list_rv_fav), "Xinzo") != null);
        RecyclerView favs = main.findViewById(R.id.fragment_calidade_aire_list_rv_fav);
        // Only one favourite exists, so the first child of the favourites list is the starred row.
        favs.getChildAt(0).findViewById(R.id.row_calidades_fav_iv_delete).performClick();
        // Deleting the only favourite shows the empty notice and leaves the table with no
        // favourites.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_calidade_aire_list_tv_empty_fav).getVisibility());
        assertTrue(MeteoGaliciaApplication.getDatabase().calidadeAireDao().getCalidadesFav().isEmpty());
    }
}
