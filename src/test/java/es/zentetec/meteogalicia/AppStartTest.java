/*
 * Robolectric start-up test: launches the app as the home screen does, checks that the navigation
 * drawer shows the five section titles, and waits until the main container holds the Galicia page.
 */
package es.zentetec.meteogalicia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.fragments.galicia.GaliciaFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainWithDrawerAndGaliciaStartPage() {
        MainActivity main = AppTestSupport.launch();
        // The titles are matched against the displayed text, so they must equal the strings of the
        // language the app starts in.
        for (String section : new String[]{"Alertas", "Galicia", "Concellos", "MeteoSIX", "Praias"}) {
            assertNotNull("drawer lists " + section, AppTestSupport.findText(main.findViewById(R.id.navigation_drawer), section));
        }
        // The start page may be attached only after the launch has idled, so the test polls
        // instead of checking once.
        AppTestSupport.waitFor("the Galicia page", () ->
                main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GaliciaFragment);
    }
}
