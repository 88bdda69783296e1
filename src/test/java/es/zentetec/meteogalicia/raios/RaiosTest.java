/*
 * Checks the lightning section end to end under Robolectric: the WMS tile URL's bounding box,
 * today's counts, a day picked in the calendar a month back, and the hourly table dialog, whose
 * totals must match the screen. Both UI tests go through AppTestSupport to launch MainActivity,
 * open the section and wait for results. They share table(), which opens and closes the info
 * dialog, and longDate(), which builds the expected Galician date suffix. Because table() closes
 * its dialog, the calendar steps can follow it.
 */
package es.zentetec.meteogalicia.raios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.util.TileProviderFactory;

@RunWith(RobolectricTestRunner.class)
public class RaiosTest {

    /** WMS 1.1.1 asks for bbox=minx,miny,maxx,maxy in web-mercator metres, tile rows counted from the top. */
    @Test
    public void tileUrlAsksForTheTilesBoxInWebMercatorMetres() throws Exception {
        // Each row holds x,y,zoom and the expected box. At zoom 7 there are 128 tiles a side, each
        // 2·20037508.34/128 ≈ 313086.07 m wide. So x=60 gives minx −20037508.34+60·313086.07 ≈
        // −1252344.27, and row 48 counted from the top gives maxy 20037508.34−48·313086.07 ≈
        // 5009377.09.
        String[][] tiles = {{"0,0,0", "-20037508.34,-20037508.34,20037508.34,20037508.34"},
                {"1,0,1", "0.00,0.00,20037508.34,20037508.34"},
                {"60,48,7", "-1252344.27,4696291.02,-939258.20,5009377.09"}};
        for (String[] t : tiles) {
            String[] xyz = t[0].split(",");
            String url = TileProviderFactory.getRaiosWmsTileProvider("20260301")
                    .getTileUrl(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])).toString();
            // The date passes through with a midnight time added, and its quotes and space are
            // percent-encoded.
            assertTrue(url, url.contains("FechaWeb>%2720260301%2000:00:00%27"));
            StringBuilder box = new StringBuilder();
            // Everything after bbox= is taken as the four numbers, so bbox must be the last query
            // parameter or the final value would not parse.
            for (String v : url.substring(url.indexOf("bbox=") + 5).split(",")) {
                // Formats with the ROOT locale so the decimal separator is a dot whatever the
                // machine's locale is.
                box.append(box.length() > 0 ? "," : "").append(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(v)));
            }
            // An edge at the origin can come out as a tiny negative value that formats as -0.00,
            // so it is folded into 0.00 before comparing.
            assertEquals(t[0], t[1], box.toString().replace("-0.00", "0.00"));
        }
    }

    @Test
    public void todaysCountsThenADayWithLightningPickedInTheCalendarAndTheirTables() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Raios");
        TextView date = main.findViewById(R.id.fragment_raios_tv_fecha);
        TextView total = main.findViewById(R.id.fragment_raios_tv_raios_totais);
        // The counts load asynchronously, and an empty total means they have not arrived yet.
        AppTestSupport.waitFor("today's counts", () -> total.length() > 0);
        LocalDate today = LocalDate.now();
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(longDate(today)));
        table(main, date.getText(), Integer.parseInt(total.getText().toString()));

        // the calendar, a month back: that month's days with lightning are fetched and highlighted
        shadowOf(main).clickMenuItem(R.id.action_calendar);
        AppTestSupport.idle(Duration.ofSeconds(1));
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("alertRaios");
        View calendar = picker.getDialog().getWindow().getDecorView();
        // The < control moves the calendar back one month, which is why the picked date below is
        // built from today.minusMonths(1).
        AppTestSupport.findText(calendar, "<").performClick();
        // A one-element array is used because the lambda can only capture effectively final
        // locals; waitFor's condition stores the found day in it.
        TextView[] day = new TextView[1];
        AppTestSupport.waitFor("highlighted days", () -> (day[0] = highlighted(calendar)) != null);
        day[0].performClick();
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Rebuilds the date from the clicked day's number. minusMonths clamps, so 31 March gives
        // 28 February, but the day comes from that month's grid, so withDayOfMonth accepts it.
        LocalDate picked = today.minusMonths(1).withDayOfMonth(Integer.parseInt(day[0].getText().toString()));
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(longDate(picked)));
        // The loading view hiding is the signal that the new day's counts have replaced today's.
        AppTestSupport.waitFor("the picked day's counts", () -> main.findViewById(R.id.info_content_loading).getVisibility() == View.GONE);
        // The day was highlighted as having lightning, so its total must be positive.
        assertTrue(Integer.parseInt(total.getText().toString()) > 0);
        table(main, date.getText(), Integer.parseInt(total.getText().toString()));
    }

    @Test
    public void todaysCountsAndTheCalendarAfterTheScreenTurns() {
        AppTestSupport.openSection(AppTestSupport.launch(), "Raios");
        // Recreating the activity stands for the screen turning, and the section must come back
        // without being reopened.
        MainActivity turned = AppTestSupport.recreate();
        TextView total = turned.findViewById(R.id.fragment_raios_tv_raios_totais);
        AppTestSupport.waitFor("today's counts again", () -> total.length() > 0);
        assertEquals(turned.getString(R.string.raios), ((TextView) turned.findViewById(R.id.header_action_bar_tv)).getText().toString());
        shadowOf(turned).clickMenuItem(R.id.action_calendar);
        AppTestSupport.idle(Duration.ofSeconds(1));
        // After recreation the picker is found again under the same fragment tag.
        assertTrue(((DatePickerDialog) turned.getSupportFragmentManager().findFragmentByTag("alertRaios")).getDialog().isShowing());
    }

    /** Opens the hourly table: same date, same totals, and its positive and negative counts add up to the total. */
    private static void table(MainActivity main, CharSequence date, int total) {
        TextView galicia = main.findViewById(R.id.fragment_raios_tv_raios_galicia);
        // Galicia's count is part of the total, so it can never exceed it.
        assertTrue(Integer.parseInt(galicia.getText().toString()) <= total);
        shadowOf(main).clickMenuItem(R.id.action_info);
        AppTestSupport.idle(Duration.ofSeconds(1));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Alert");
        View table = dialog.getView();
        assertEquals(date.toString(), ((TextView) table.findViewById(R.id.fragment_dialog_raios_tv_fecha)).getText().toString());
        assertEquals(total + "", ((TextView) table.findViewById(R.id.fragment_dialog_raios_tv_raios_totais)).getText().toString());
        assertEquals(galicia.getText().toString(), ((TextView) table.findViewById(R.id.fragment_dialog_raios_tv_raios_galicia)).getText().toString());
        int sum = 0;
        // The table has twelve rows, each with a positive and a negative cell. Their ids are built
        // by name, such as fragment_dialog_raios_tv_f0_mais, and resolved through getIdentifier.
        for (int i = 0; i < 12; i++) {
            for (String sign : new String[]{"mais", "menos"}) {
                String count = ((TextView) table.findViewById(main.getResources().getIdentifier(
                        "fragment_dialog_raios_tv_f" + i + "_" + sign, "id", main.getPackageName()))).getText().toString();
                // A dash marks an empty cell and counts as zero; any other text must be a whole
                // number.
                sum += count.equals("-") ? 0 : Integer.parseInt(count);
            }
        }
        assertEquals(total, sum);
        // Closing matters, because the caller goes on to use the activity's menu.
        table.findViewById(R.id.fragment_dialog_raios_ib_cerrar).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    private static String longDate(LocalDate d) {
        // Galician month names are indexed by getMonthValue()-1, giving text of the form ", <day>
        // de <month> de <year>".
        return ", " + d.getDayOfMonth() + " de " + new String[]{"xaneiro", "febreiro", "marzo", "abril", "maio", "xuño", "xullo",
                "agosto", "setembro", "outubro", "novembro", "decembro"}[d.getMonthValue() - 1] + " de " + d.getYear();
    }

    /** The first day of the month on show marked as having data (a circle behind black text). */
    private static TextView highlighted(View view) {
        // Only all-digit texts count as day cells. A day cell that is not highlighted returns null
        // for this branch, so the search goes on with its siblings.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d+")) {
            // Highlighted means a background is drawn behind the cell and its text is black.
            return view.getBackground() != null && ((TextView) view).getCurrentTextColor() == Color.BLACK ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so the earliest highlighted day in layout
            // order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = highlighted(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
