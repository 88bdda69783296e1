/*
 * Alert tests. The first drives the UI: it waits for the drawer icon to show the feed's highest
 * level, opens Alertas, taps each day tab to check that day's zones, warning types and a start
 * time, then opens the legend dialog. The second parses a hand-written RSS document and checks how
 * Utils.getAlertsImaxesObject splits periods into days. Both depend on the clock: from 12:00 three
 * days are expected, before that two.
 */
package es.zentetec.meteogalicia.alertas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.alertas.AlertaViewPagerAdapter;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;
import es.zentetec.meteogalicia.model.alertas.RssAlertasNew;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class AlertasTest {

    /**
     * Same pattern as the feed's dataIni and dataFin, used both to write periods and to find a
     * start time on screen.
     */
    private static final SimpleDateFormat DMY_HM = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /** The stand-in's feed (data.py AVISOS, hours from today's midnight): Vento in Costa da Morte 10-22 h
     * (level 2) and Rías Baixas 14-24 h (1); Costeiro in A Mariña 18-36 h (1) and Litoral norte 30-42 h (2);
     * Treboada in Miño de Ourense 60-68 h (3). */
    @Test
    public void drawerIconAndAlertsPerDayFromTheDrawer() {
        MainActivity main = AppTestSupport.launch();
        Toolbar bar = main.findViewById(R.id.actionBar);
        // The navigation icon becomes a LayerDrawable once the level is known; its layer 1 is the
        // level circle.
        AppTestSupport.waitFor("the drawer icon's alert level", () -> bar.getNavigationIcon() instanceof LayerDrawable);
        // Constant states are compared because each getDrawable call returns a new drawable
        // sharing the resource's state.
        assertSame("the feed's highest level, 3", ContextCompat.getDrawable(main, R.drawable.ic_circle_alerta_3).getConstantState(),
                ((LayerDrawable) bar.getNavigationIcon()).getDrawable(1).getConstantState());

        AppTestSupport.openSection(main, "Alertas");
        View info = main.findViewById(R.id.fragment_alertas_content_info);
        AppTestSupport.waitFor("the alerts", () -> info.getVisibility() == View.VISIBLE);
        ViewPager pager = main.findViewById(R.id.fragment_alertas_gallery);
        AlertaViewPagerAdapter adapter = (AlertaViewPagerAdapter) pager.getAdapter();
        int days = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? 3 : 2;
        assertEquals(days, adapter.getCount());

        Calendar today = Calendar.getInstance();
        // Days span 0-24, 24-48 and 48-72 h. Day 0: Costa da Morte (10-22), Rías Baixas (14-24)
        // and A Mariña (from 18), with Vento and Costeiro giving 2 types. Day 1: A Mariña and
        // Litoral norte, Costeiro only. Day 2: Miño, Treboada. Each absent zone lies outside its
        // day: Litoral norte starts at 30, Costa da Morte ends at 22 and A Mariña at 36.
        String[][] zones = {{"Costa da Morte", "Rías Baixas", "A Mariña lucense"}, {"A Mariña lucense", "Litoral norte da Coruña"},
                {"Miño de Ourense"}};
        String[] absent = {"Litoral norte da Coruña", "Costa da Morte", "A Mariña lucense"};
        int[] types = {2, 1, 1};
        View strip = main.findViewById(R.id.fragment_alertas_nts_tab);
        // Goes from the last tab to the first, so the page left open is today's, which the 10:00
        // check below relies on.
        for (int day = days - 1; day >= 0; day--) {
            // Taps the middle of the day's tab, assuming equal widths; a 900 px strip with 3 days
            // puts day 2 at 750.
            float x = strip.getWidth() * (day + 0.5f) / days;
            strip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
            AppTestSupport.idle(Duration.ofSeconds(1));
            assertEquals("tab " + day + " shows its day", day, pager.getCurrentItem());
            View page = adapter.getmCurrentFragment().getView();
            for (String zone : zones[day]) assertNotNull(day + ": " + zone, AppTestSupport.findText(page, zone));
            assertNull(day + ": " + absent[day], AppTestSupport.findText(page, absent[day]));
            RecyclerView warnings = page.findViewById(R.id.item_gallery_alertas_rv);
            assertEquals("warning icons on day " + day, types[day], warnings.getAdapter().getItemCount());
        }
        // Today's Costa da Morte period starts 10 h after midnight; seconds are ignored because
        // the format stops at minutes.
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        assertNotNull("Costa da Morte from 10:00", AppTestSupport.findText(adapter.getmCurrentFragment().getView(),
                DMY_HM.format(today.getTime())));

        // The legend dialog is found by its "Alert" tag and must list the red-level text.
        shadowOf(main).clickMenuItem(R.id.action_lenda);
        AppTestSupport.idle(Duration.ofSeconds(1));
        DialogFragment lenda = (DialogFragment) main.getFragmentManager().findFragmentByTag("Alert");
        assertTrue(lenda.getDialog().isShowing());
        assertNotNull(AppTestSupport.findText(lenda.getView(), main.getString(R.string.vermella)));
    }

    /** A period counts for each day it overlaps; each type keeps its highest level of the day; a day
     * with no period has no zones (its page then shows the empty text). */
    @Test
    public void periodsFallInTheDaysTheyOverlapWithTheHighestLevelPerType() throws Exception {
        Calendar c = Calendar.getInstance();
        int pages = c.get(Calendar.HOUR_OF_DAY) >= 12 ? 3 : 2;
        // c becomes today's midnight, and each tramo offset counts hours from it.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        // Norte 2-6 h (level 1), 8-10 h (3) and 20-30 h (2); Sur 12-24 h (1); Neve in Sur 26-28 h
        // (1). Day 0 has only type 8, at its highest level 3, with four periods. Day 1 has type 8
        // at level 2 from Norte's night period and type 4 at level 1, in two zones.
        String xml = "<rss><channel><item><Adversos nome='Vento' idtipoalerta='8' nivelMax='3'>"
                + "<zona id='1' nome='Norte'>" + tramo(c, 2, 6, 1) + tramo(c, 8, 10, 3) + tramo(c, 20, 30, 2) + "</zona>"
                + "<zona id='2' nome='Sur'>" + tramo(c, 12, 24, 1) + "</zona></Adversos></item>"
                + "<item><Adversos nome='Neve' idtipoalerta='4' nivelMax='1'><zona id='2' nome='Sur'>"
                + tramo(c, 26, 28, 1) + "</zona></Adversos></item></channel></rss>";
        RssAlertasNew rss = new Persister(new AnnotationStrategy()).read(RssAlertasNew.class, xml);

        List<AlertaImagenObject> days = Utils.getAlertsImaxesObject(rss.getChannel().getItem());
        assertEquals(pages, days.size());
        assertEquals(Integer.valueOf(3), days.get(0).getMapTiposAlertasLevel().get(8));
        assertEquals(1, days.get(0).getMapTiposAlertasLevel().size());
        assertEquals("Norte: three periods today, Sur one ending at midnight", 4,
                days.get(0).getZonasHelper().stream().mapToInt(z -> z.getAlertas().size()).sum());
        assertEquals(Integer.valueOf(2), days.get(1).getMapTiposAlertasLevel().get(8));
        assertEquals(Integer.valueOf(1), days.get(1).getMapTiposAlertasLevel().get(4));
        assertEquals("tomorrow: Norte's night period and Sur's snow", 2, days.get(1).getZonasHelper().size());

        // The Neve item alone has nothing on day 0, so that day's zone list is empty.
        List<AlertaImagenObject> none = Utils.getAlertsImaxesObject(rss.getChannel().getItem().subList(1, 2));
        assertTrue(none.get(0).getZonasHelper().isEmpty());
    }

    /**
     * Adding to - from after from lets a period cross midnight; 20 to 30 gives 20:00 today to
     * 06:00 tomorrow.
     */
    private static String tramo(Calendar midnight, int from, int to, int level) {
        Calendar c = (Calendar) midnight.clone();
        c.add(Calendar.HOUR_OF_DAY, from);
        String ini = DMY_HM.format(c.getTime());
        c.add(Calendar.HOUR_OF_DAY, to - from);
        return "<tramo dataIni='" + ini + "' dataFin='" + DMY_HM.format(c.getTime()) + "' nivel='" + level + "'/>";
    }
}
