/*
 * Tests the sunrise and sunset section opened from the drawer. It checks today's date and the
 * shape of the per-place rows. It then picks a date half a year on in the horizontal day strip and
 * expects the same first place with different times. row flattens a row's five labels into one
 * string, so places and times can be compared with a regex and by length.
 */
package es.zentetec.meteogalicia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OrtoOcasoTest {

    @Test
    public void drawerShowsTodaysSunTimesPerPlaceAndTheDayStripAnotherDate() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Orto e ocaso");
        RecyclerView list = main.findViewById(R.id.fragment_orto_ocaso_lv_prediciones);
        AppTestSupport.waitFor("today's sun times", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // Today is taken in the Europe/Madrid zone, and the shown day number is compared against
        // it.
        LocalDate today = LocalDate.now(ZoneId.of("Europe/Madrid"));
        assertTrue(text(main, R.id.fragment_orto_ocaso_tv_fecha_day).endsWith(" " + today.getDayOfMonth()));
        String first = row(list.getChildAt(0));
        // A non-blank place name followed by exactly four " hh:mm" fields.
        assertTrue(first, first.matches("\\S.*( \\d\\d:\\d\\d){4}"));
        assertTrue(list.getAdapter().getItemCount() > 1);

        // half a year on in the day strip (which starts a year back, on the device's date): other times for the same place
        LocalDate later = today.plusDays(182);
        RecyclerView strip = main.findViewById(R.id.fragment_orto_ocaso_dpt);
        // The strip position counts days from one year back on the device's date; for example 365
        // + 182 = 547 when no leap day falls in between.
        int position = (int) ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), later);
        strip.scrollToPosition(position);
        AppTestSupport.idle(Duration.ofMillis(500));
        // A new date installs a new adapter in the list, so a changed adapter instance marks the
        // new date's times as arrived.
        RecyclerView.Adapter<?> before = list.getAdapter();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.waitFor("the sun times half a year on", () -> list.getAdapter() != before && list.getChildCount() > 0);
        assertTrue(text(main, R.id.fragment_orto_ocaso_tv_fecha_day).endsWith(" " + later.getDayOfMonth()));
        String second = row(list.getChildAt(0));
        // Each " hh:mm" field is 6 characters, so dropping the last 24 leaves the place name: same
        // place, but the full rows must differ.
        assertEquals(first.substring(0, first.length() - 24), second.substring(0, second.length() - 24));
        assertNotEquals(first, second);
    }

    /** Place, sunrise, midday, sunset and day length of a row. */
    private static String row(View row) {
        // The labels are joined by single spaces with none at the front, which matches the regex
        // and the 24-character cut.
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.row_orto_ocaso_tv_cidade, R.id.row_orto_ocaso_tv_orto, R.id.row_orto_ocaso_tv_mediodia,
                R.id.row_orto_ocaso_tv_ocaso, R.id.row_orto_ocaso_tv_duracion})
            s.append(s.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        return s.toString();
    }

    private static String text(MainActivity main, int id) {
        // Trimmed so the endsWith checks on the day number are not upset by surrounding spaces.
        return ((TextView) main.findViewById(id)).getText().toString().trim();
    }
}
