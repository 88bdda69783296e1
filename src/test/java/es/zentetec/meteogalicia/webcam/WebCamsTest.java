/*
 * Drives the webcam section from list to pager to full screen, using native Robolectric graphics
 * so the camera images are real bitmaps whose pixels can be compared. The single test reads each
 * visible row's name and place, opens the second row, swipes to the third and opens it full
 * screen, then recreates the activity. page() checks each pager page and returns its bitmap. The
 * third camera's bitmap is the reference that the full-screen image must match before and after
 * recreation.
 */
package es.zentetec.meteogalicia.webcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.fragments.webcam.ViewWebCamFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebCamsTest {

    @Test
    public void listSortedByNameThenTheSecondCameraSwipeToTheNextAndFullScreen() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Cámaras");
        RecyclerView list = main.findViewById(R.id.fragment_webcam_list_rv);
        // More than two rows are needed because the test reaches index 2.
        AppTestSupport.waitFor("the cameras", () -> list.getChildCount() > 2);
        List<String> names = new ArrayList<>(), places = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.row_webcam_tv_nome)).getText().toString());
            places.add(((TextView) list.getChildAt(i).findViewById(R.id.row_webcam_tv_descricion)).getText().toString());
            // Each place reads as text followed by one parenthesised part, with no other
            // parentheses.
            assertTrue(places.get(i), places.get(i).matches("[^()]+ \\([^()]+\\)"));
            // Names must be strictly increasing by String.compareTo, so two equal neighbouring
            // names fail just as a wrong order does.
            if (i > 0) assertTrue(names.toString(), names.get(i - 1).compareTo(names.get(i)) < 0);
        }

        list.getChildAt(1).findViewById(R.id.row_webcam_ll_container).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.fragment_webcam_pager_vp);
        // The pager must open on the tapped camera, at position 1.
        assertEquals(1, pager.getCurrentItem());
        Bitmap second = page(main, pager, names.get(1));
        pager.setCurrentItem(2, true);
        AppTestSupport.idle(Duration.ofSeconds(1));
        Bitmap third = page(main, pager, names.get(2));
        // sameAs compares pixels, so two cameras serving identical images would fail here.
        assertFalse("each camera its own image", second.sameAs(third));

        ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.fragment_webcam_iv_activa).performClick();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ViewWebCamFragment);
        assertEquals(names.get(2), ((TextView) main.findViewById(R.id.header_action_bar_tv)).getText().toString());
        assertEquals(places.get(2), ((TextView) main.findViewById(R.id.header_action_bar_tv_subtitle)).getText().toString());
        ImageView full = main.findViewById(R.id.fragment_webcam_iv_activa);
        AppTestSupport.waitFor("the full-screen image", () -> full.getDrawable() instanceof BitmapDrawable);
        // The full-screen view must show exactly the image the pager page showed.
        assertTrue(third.sameAs(((BitmapDrawable) full.getDrawable()).getBitmap()));

        // The screen turns: the same camera, its name on top and its image.
        MainActivity turned = AppTestSupport.recreate();
        assertEquals(names.get(2), ((TextView) turned.findViewById(R.id.header_action_bar_tv)).getText().toString());
        ImageView again = turned.findViewById(R.id.fragment_webcam_iv_activa);
        AppTestSupport.waitFor("the full-screen image again", () -> again.getDrawable() instanceof BitmapDrawable);
        assertTrue(third.sameAs(((BitmapDrawable) again.getDrawable()).getBitmap()));
    }

    /** The page on show: the camera's name on top, its image and "updated HH:mm" within the last hour. */
    private static Bitmap page(MainActivity main, ViewPager pager, String name) {
        assertEquals(name, ((TextView) main.findViewById(R.id.header_action_bar_tv)).getText().toString());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        ImageView image = page.findViewById(R.id.fragment_webcam_iv_activa);
        TextView updated = page.findViewById(R.id.fragment_webcam_tv_date);
        // Alpha reaching 1 and a non-empty update time together mark the page as loaded.
        AppTestSupport.waitFor("the image of " + name, () -> image.getAlpha() == 1f && updated.length() > 0);
        String text = updated.getText().toString();
        assertTrue(text, text.matches("Actualizada ás \\d\\d:\\d\\d"));
        // Parses the trailing HH:mm. Duration.between goes negative when the update came before
        // midnight and now is after it.
        long minutesAgo = Duration.between(LocalTime.parse(text.substring(text.length() - 5)), LocalTime.now()).toMinutes();
        // Adding a day's worth of minutes folds that case back. For example, updated 23:50 and now
        // 00:20 gives −1410, and +1440 gives 30, which is within the hour.
        assertTrue(text, (minutesAgo + 1440) % 1440 <= 60);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}
