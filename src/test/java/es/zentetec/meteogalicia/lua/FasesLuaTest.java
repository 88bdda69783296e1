/*
 * Tests the moon calculation on dates with known phases, and the drawer's moon phase section. A
 * Moon is built from a JulianDay for a calendar date. The section test recomputes today's phase
 * the same way and expects the screen to show the same percentage and phase name, plus a
 * month-grouped list with all four phase names.
 */
package es.zentetec.meteogalicia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.util.JulianDay;
import es.zentetec.meteogalicia.util.Moon;

@RunWith(RobolectricTestRunner.class)
public class FasesLuaTest {

    @Test
    public void moonPhaseOnKnownDates() {
        // full moon 2024-01-25 17:54 UT (a January date: the year shift), new moon 2024-10-02 18:49 UT
        assertTrue(moon(2024, 1, 26).illuminatedPercentage() > 98);
        assertTrue(moon(2024, 10, 3).illuminatedPercentage() <= 2);
        // first quarter 2024-08-12 15:19 UT, last quarter 2024-08-26 09:26 UT
        Moon waxing = moon(2024, 8, 12), waning = moon(2024, 8, 26);
        assertFalse(waxing.isWaning());
        assertTrue(waning.isWaning());
        // Quarters must be about half lit; the tolerance of 12 accepts 38 to 62 percent.
        assertEquals(50, waxing.illuminatedPercentage(), 12);
        assertEquals(50, waning.illuminatedPercentage(), 12);
    }

    @Test
    public void drawerShowsTodaysPhaseAndTheComingPhasesByMonth() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Fases da lúa");
        RecyclerView list = main.findViewById(R.id.fragment_fases_lua_rv_prediciones);
        AppTestSupport.waitFor("the coming phases", () -> list.getAdapter() != null && list.getChildCount() > 0);
        Calendar today = Calendar.getInstance();
        // Calendar months start at zero while moon() takes 1 to 12, hence the + 1.
        Moon moon = moon(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        int p = moon.illuminatedPercentage();
        assertEquals(p + "%", text(main, R.id.fragment_fases_lua_tv_porcentaje));
        // The name depends first on the percentage: over 98 is full and 2 or less is new.
        // Otherwise the waning flag picks a quarter; for example, 60 and waning gives Cuarto
        // minguante.
        assertEquals(p > 98 ? "Lúa chea" : p <= 2 ? "Lúa nova" : moon.isWaning() ? "Cuarto minguante" : "Cuarto crecente",
                text(main, R.id.fragment_fases_lua_tv_fase));
        // eight phases from the service span two or three months, each a section under its month's name
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // The first child of the list is a month header, not a phase row.
        TextView month = list.getChildAt(0).findViewById(R.id.row_predicion_section_fase_lua_tv_month);
        assertTrue(month.getText().length() > 0);
        for (String phase : new String[]{"Lúa nova", "Cuarto crecente", "Lúa chea", "Cuarto minguante"})
            assertNotNull(phase, AppTestSupport.findText(list, phase));
    }

    /**
     * Takes year, month 1–12 and day of month.
     */
    private static Moon moon(int year, int month, int day) {
        return new Moon(new JulianDay(year, month, day));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
