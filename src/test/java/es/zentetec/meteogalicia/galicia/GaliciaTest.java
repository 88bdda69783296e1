/*
 * Robolectric test of the start page's Galicia forecast against the live forecast feed. The test
 * fetches the feed itself in the app's language with Gson and compares the shown comment day by
 * day. It then checks that the number of maps in the gallery and the first map's period label
 * depend on the current hour. Finally it checks that choosing a day tab or moving the gallery
 * changes the selected map and the comment together.
 */
package es.zentetec.meteogalicia.galicia;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazo;
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazoWrapper;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.view.SlideShow;

@RunWith(RobolectricTestRunner.class)
public class GaliciaTest {

    /** The start page shows today's comment and maps; a day tab and a swipe move gallery and text together. */
    @Test
    public void startPageShowsTheForecastAndKeepsTabsAndGalleryInStep() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.waitFor("the Galicia forecast", () -> main.findViewById(R.id.txt_description) != null
                && ((TextView) main.findViewById(R.id.txt_description)).length() > 0);
        List<PredPrazo> feed;
        try (InputStreamReader in = new InputStreamReader(new URL("https://servizos.meteogalicia.gal/mgrss/predicion/"
                + "jsonCPrazo.action?dia=-1&request_locale=" + LocaleHelper.getLanguage(main)).openStream(), StandardCharsets.UTF_8)) {
            // The test treats entry 0 as today, 1 as tomorrow and 2 as the day after tomorrow.
            feed = new Gson().fromJson(in, PredPrazoWrapper.class).getListaPredicions();
        }
        TextView comment = main.findViewById(R.id.txt_description);
        assertEquals(feed.get(0).getComentario(), comment.getText().toString());

        // Before noon morning, afternoon and night of 3 days; then from this afternoon (or tonight) over 4 days.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // At 15:00 the gallery holds this afternoon and tonight, plus three maps for each of the
        // next three days: 2 + 9 = 11.
        int images = hour < 12 ? 9 : hour < 18 ? 11 : 10;
        SlideShow gallery = main.findViewById(R.id.fragment_galicia_gallery);
        assertEquals(images, gallery.getAdapter().getCount());
        assertEquals(main.getString(hour < 12 ? R.string.manha : hour < 18 ? R.string.tarde : R.string.noite),
                ((TextView) gallery.getSelectedView().findViewById(R.id.item_gallery_general_tv)).getText().toString());
        ImageView map = gallery.getSelectedView().findViewById(R.id.item_gallery_general_iv);
        AppTestSupport.waitFor("the first map", () -> map.getDrawable() != null);

        View strip = main.findViewById(R.id.fragment_galica_nts_tab);
        // One tab per day covered by the gallery: three before noon, four later.
        int tabs = hour < 12 ? 3 : 4;
        // x = width × 2.5 / tabs is the centre of the third tab (index 2); with 4 tabs over 400 px
        // it is 250, inside 200–300. The test relies on a lone ACTION_UP selecting the tab under
        // it.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                strip.getWidth() * 2.5f / tabs, 10, 0));
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(feed.get(2).getComentario(), comment.getText().toString());
        // images − 3 × (tabs − 2): at 15:00 this is 11 − 6 = 5, after today's two maps and
        // tomorrow's three; before noon it is 9 − 3 = 6, and at night 10 − 6 = 4.
        int dayAfterTomorrow = images - 3 * (tabs - 2);
        assertEquals("the first map of the day after tomorrow", dayAfterTomorrow, gallery.getSelectedItemPosition());

        // A swipe ends with the gallery selecting the previous map (its fling animation does not run under Robolectric).
        gallery.setSelection(dayAfterTomorrow - 1);
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(dayAfterTomorrow - 1, gallery.getSelectedItemPosition());
        // The map before the day after tomorrow's first is tomorrow's night, so the comment falls
        // back to entry 1.
        assertEquals("tomorrow's night", feed.get(1).getComentario(), comment.getText().toString());
    }
}
