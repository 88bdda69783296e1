/*
 * Covers the radar and satellite sections: rounding a start time to frame minutes, stepping
 * through frames, the three-hour loop, a satellite video and the radar legend page. steps drives
 * each frame viewer with its prev, next and hour buttons. It reads each frame through frame, which
 * returns the time label plus the hex colour of the image's centre pixel, so two frames can be
 * told apart. open waits for a product row by its text and taps it, and legend opens the legend
 * dialog from the menu.
 */
package es.zentetec.meteogalicia.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarTest {

    @Test
    public void startTimeIsRoundedToTheRadarAndSatelliteFrames() throws Exception {
        // radar: the frame of the ten minutes ending in 5; satellite: the quarter hour
        int[][] radar = {{0, 5}, {9, 5}, {10, 15}, {27, 25}, {59, 55}}, satellite = {{14, 0}, {15, 15}, {44, 30}, {59, 45}};
        // Only the minute field of the returned Calendar is checked.
        for (int[] m : radar) assertEquals(m[1], Utils.getRadarDate(at(m[0])).get(Calendar.MINUTE));
        for (int[] m : satellite) assertEquals(m[1], Utils.getSateliteDate(at(m[0])).get(Calendar.MINUTE));
    }

    @Test
    public void radarFramesStepBackAndForthUpToTheNewestAndTheLoopPlays() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Radar");
        open(main, "Datos horarios");
        // Radar frames step by 10 minutes, and their minute ends in 5, from 05 to 55.
        steps(main, R.id.fragment_radar_iv_activa, R.id.fragment_radar_tv_hora, R.id.fragment_radar_btn_prev,
                R.id.fragment_radar_btn_seg, R.id.fragment_radar_btn_prev_fast, R.id.fragment_radar_btn_seg_fast, 10, "[0-5]5");
        // Back returns to the product list before the next product is opened.
        main.onBackPressed();
        open(main, "Tipo de precipitación");
        // Precipitation type frames step by 15 minutes, on the quarter hour.
        steps(main, R.id.fragment_radar_precipitacion_iv, R.id.fragment_radar_precipicacion_tv_hora, R.id.fragment_radar_precipicacion_btn_prev,
                R.id.fragment_radar_precipicacion_btn_seg, R.id.fragment_radar_precipicacion_btn_prev_fast,
                R.id.fragment_radar_precipicacion_btn_seg_fast, 15, "(00|15|30|45)");
        main.onBackPressed();
        open(main, "Últimas 3 horas");
        ImageView loop = main.findViewById(R.id.fragment_radar_wv_3_ultimas);
        AppTestSupport.waitFor("the 3-hour loop", () -> loop.getDrawable() instanceof GifDrawable);
        // More than one frame in the GIF shows the loop is animated.
        assertTrue(((GifDrawable) loop.getDrawable()).getFrameCount() > 1);
    }

    @Test
    public void satelliteFramesStepAndAVideoPlays() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Satélite");
        open(main, "Visible en cor");
        steps(main, R.id.fragment_satelite_iv_activa, R.id.fragment_satelite_tv_hora, R.id.fragment_satelite_btn_prev,
                R.id.fragment_satelite_btn_seg, R.id.fragment_satelite_btn_prev_fast, R.id.fragment_satelite_btn_seg_fast, 15, "(00|15|30|45)");
        main.onBackPressed();
        open(main, "Infravermello en cor");
        steps(main, R.id.fragment_satelite_infravermella_iv_activa, R.id.fragment_satelite_infravermella_tv_hora,
                R.id.fragment_satelite_infravermella_btn_prev, R.id.fragment_satelite_infravermella_btn_seg,
                R.id.fragment_satelite_infravermella_btn_prev_fast, R.id.fragment_satelite_infravermella_btn_seg_fast, 15, "(00|15|30|45)");
        main.onBackPressed();
        open(main, "Vídeo visible");
        // Robolectric's media shadow stands for the player: the video is one the service serves, and once
        // the player has it ready, it plays
        VideoView video = main.findViewById(R.id.fragment_satelite_video_wv);
        ShadowVideoView player = shadowOf(video);
        // Connects to the URI the player was given and checks the reply's content type.
        HttpURLConnection served = (HttpURLConnection) new URL(player.getVideoURIString()).openConnection();
        assertEquals("video/mp4", served.getContentType());
        // The video does not play until the player reports it is prepared.
        assertFalse(video.isPlaying());
        // Calls the prepared listener the fragment registered, passing null for the media player.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
    }

    /** The legend's PDF page: a failed load shows the error panel, a finished one ends the loading animation, and so does closing it early. */
    @Test
    public void radarLegendEndsItsLoadingWhenThePageFinishesOrTheDialogCloses() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Radar");
        View loading = main.findViewById(R.id.info_content_loading);
        // The loading view must be visible while the legend is open.
        DialogFragment legend = legend(main);
        assertEquals(View.VISIBLE, loading.getVisibility());
        WebView page = legend.getView().findViewById(R.id.fragment_dialog_pdf_wv);
        // The message argument prints the URL when the check fails.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("radar_gl.pdf"));
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An error followed by the page finishing must leave the error panel shown and the loading
        // view gone.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", shadowOf(page).getLastLoadedUrl());
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(legend.getView().findViewById(R.id.fragment_dialog_pdf_content_error).isShown());
        assertEquals(View.GONE, loading.getVisibility());
        // Closes the first dialog before the second one is opened.
        legend.getView().findViewById(R.id.fragment_dialog_pdf_ib_cerrar).performClick();

        // Opens and closes at once, before any page callback, to show that closing alone also
        // hides the loading view.
        legend(main).getView().findViewById(R.id.fragment_dialog_pdf_ib_cerrar).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static DialogFragment legend(MainActivity main) {
        // The menu click goes through the activity's shadow, and the dialog is then found by its
        // "Alert" tag.
        shadowOf(main).clickMenuItem(R.id.action_lenda);
        AppTestSupport.idle(Duration.ofSeconds(1));
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Alert");
    }

    /**
     * The newest frame loads; back one step (a frame `step` minutes older, another image), forward
     * again (stops at the newest), back one hour.
     */
    private static void steps(MainActivity main, int image, int time, int prev, int next, int prevFast, int nextFast,
                              int step, String minutes) {
        // Starts on the newest frame, where next and nextFast are disabled because nothing is
        // newer.
        String newest = frame(main, image, time);
        // The label must read two-digit hours, a colon, minutes from the given pattern and " UTC
        // ", then the colour.
        assertTrue(newest, newest.matches("\\d\\d:" + minutes + " UTC .*"));
        assertFalse(main.findViewById(next).isEnabled());
        assertFalse(main.findViewById(nextFast).isEnabled());
        main.findViewById(prev).performClick();
        String older = frame(main, image, time);
        // One back step moves the time back by step minutes, for example from 12:05 to 11:55 on
        // the radar.
        assertEquals(clock(newest).minusMinutes(step), clock(older));
        // substring(10) drops the ten characters of "HH:mm UTC " and keeps "#" plus the pixel
        // colour, so differing colours show a different image.
        assertNotEquals("another image", newest.substring(10), older.substring(10));
        assertTrue(main.findViewById(next).isEnabled());
        main.findViewById(next).performClick();
        // One forward step returns exactly to the newest label and colour, and next is disabled
        // again.
        assertEquals(newest, frame(main, image, time));
        assertFalse(main.findViewById(next).isEnabled());
        main.findViewById(prevFast).performClick();
        // The fast back button moves one hour, for example from 12:05 to 11:05.
        assertEquals(clock(newest).minusHours(1), clock(frame(main, image, time)));
        // After that step, nextFast is enabled.
        assertTrue(main.findViewById(nextFast).isEnabled());
    }

    /** "HH:mm UTC #colour" of the frame on screen, once loaded. */
    private static String frame(MainActivity main, int image, int time) {
        ImageView view = main.findViewById(image);
        // Waits until the image is fully opaque and holds a bitmap, so the time and pixel are read
        // from a finished frame.
        AppTestSupport.waitFor("a frame", () -> view.getAlpha() == 1f && view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Gives, for example, "12:05 UTC #ff00ff00", where the hex is Integer.toHexString of the
        // centre pixel's ARGB value.
        return ((TextView) main.findViewById(time)).getText() + " #" + Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private static LocalTime clock(String frame) {
        // Parses the first five characters, the "HH:mm" of the label.
        return LocalTime.parse(frame.substring(0, 5));
    }

    private static void open(MainActivity main, String product) {
        AppTestSupport.waitFor(product, () -> AppTestSupport.findText(main.getWindow().getDecorView(), product) != null);
        View row = AppTestSupport.findText(main.getWindow().getDecorView(), product);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    private static Calendar at(int minute) {
        Calendar c = Calendar.getInstance();
        // Sets a fixed day at 12:minute; seconds and milliseconds keep their current values, which
        // the minute checks ignore.
        c.set(2026, Calendar.MARCH, 1, 12, minute);
        return c;
    }
}
