/*
 * Drives SettingsActivity the way MainActivity starts it for a result. openSettings taps the
 * drawer row and captures the intent, buildSettings creates the activity from it, and choose picks
 * an entry in a single-choice dialog. One test checks that a chosen start page and sync mode are
 * kept at the next launch, and that going back leaves the last section shown. Another checks that
 * switching to Spanish relabels the settings and points the legal link at the Spanish locale. It
 * also checks that the switch restarts the main window with the same comment the service returns
 * for Spanish. A third checks that a help topic opens its own page and that a suggestion becomes a
 * mail intent.
 */
package es.zentetec.meteogalicia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.AcercaDeActivity;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.activities.SettingsActivity;
import es.zentetec.meteogalicia.fragments.axuda.AxudaListFragment;
import es.zentetec.meteogalicia.fragments.lua.FasesLuaFragment;
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazoWrapper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A start page and sync mode chosen in settings; back without a language change; the next start opens that page. */
    @Test
    public void startPageChosenInSettingsOpensAtTheNextStart() {
        MainActivity main = AppTestSupport.launch();
        // Settings are opened from the Axuda section so the return can be checked against it.
        AppTestSupport.openSection(main, "Axuda");
        ShadowActivity.IntentForResult request = openSettings(main);
        SettingsActivity settings = buildSettings(request.intent);

        settings.findViewById(R.id.fragment_configuracion_ll_pax_inicio).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        // The latest dialog is the start-page picker, and its rows are searched by label.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View row = AppTestSupport.findText(dialog.getListView(), "Fases da lúa");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // Picking a row closes the dialog without any confirm button.
        assertTrue("the pick closes the dialog", !dialog.isShowing());
        assertText(settings, R.id.fragment_configuracion_tv_pax_inicio, "Fases da lúa");
        choose(settings, R.id.fragment_configuracion_ll_sincro, "Manual");
        assertText(settings, R.id.fragment_configuracion_tv_sincro, "Manual");

        settings.findViewById(R.id.fragment_configuracion_ll_acerca_de).performClick();
        // Robolectric records a started activity without launching it, so the recorded intent is
        // built into an AcercaDeActivity by hand to read its version text.
        Activity about = Robolectric.buildActivity(AcercaDeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertText(about, R.id.txt_version, "MeteoGalicia V. 4.3.0");

        settings.onBackPressed();
        // Back without a language change sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        // The result is handed to MainActivity by hand because each activity here is built
        // separately.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.idle(Duration.ofSeconds(1));
        // MainActivity still shows the section it showed before settings opened.
        assertTrue("back to the last section", main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AxudaListFragment);

        // A fresh launch must read the stored choices: it opens on the moon-phases page, and a new
        // settings screen shows both saved values.
        MainActivity next = AppTestSupport.launch();
        AppTestSupport.waitFor("the moon phases start page", () ->
                next.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FasesLuaFragment);
        SettingsActivity again = buildSettings(openSettings(next).intent);
        assertText(again, R.id.fragment_configuracion_tv_pax_inicio, "Fases da lúa");
        assertText(again, R.id.fragment_configuracion_tv_sincro, "Manual");
    }

    /** Spanish chosen: the settings and, after the restart, the app speak Spanish and ask the service with request_locale=es. */
    @Test
    public void languageSwitchShowsSpanishAndAsksTheServiceInSpanish() throws Exception {
        MainActivity main = AppTestSupport.launch();
        ShadowActivity.IntentForResult request = openSettings(main);
        SettingsActivity settings = buildSettings(request.intent);
        choose(settings, R.id.fragment_configuracion_ll_lang, "Español");
        // The settings screen relabels at once, for example "Idioma" and "Página de inicio".
        assertText(settings, R.id.fragment_configuracion_tv_lang_title, "Idioma");
        assertText(settings, R.id.fragment_configuracion_tv_pax_inicio_title, "Página de inicio");
        settings.findViewById(R.id.fragment_configuracion_ll_legal).performClick();
        Intent legal = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, legal.getAction());
        // The legal row opens a VIEW intent whose address ends with the Spanish locale query; the
        // address is the failure message.
        assertTrue(legal.getDataString(), legal.getDataString().endsWith("?request_locale=es"));

        settings.onBackPressed();
        // Whatever result code settings set on back is forwarded. After a language change,
        // MainActivity finishes, and its recorded next intent is built into the restarted window.
        shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
        assertTrue("the main window restarts", main.isFinishing());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // "Playas" in the drawer shows that the restarted window uses Spanish labels.
        assertNotNull(AppTestSupport.findText(restarted.findViewById(R.id.navigation_drawer), "Playas"));
        String comment;
        // The same service request with request_locale=es gives the expected first comment, which
        // the wait compares with the forecast description.
        try (InputStreamReader in = new InputStreamReader(new URL("https://servizos.meteogalicia.gal/mgrss/predicion/"
                + "jsonCPrazo.action?dia=-1&request_locale=es").openStream(), StandardCharsets.UTF_8)) {
            comment = new Gson().fromJson(in, PredPrazoWrapper.class).getListaPredicions().get(0).getComentario();
        }
        AppTestSupport.waitFor("the Spanish forecast", () -> restarted.findViewById(R.id.txt_description) != null
                && comment.contentEquals(((TextView) restarted.findViewById(R.id.txt_description)).getText()));

        MainActivity next = AppTestSupport.launch();
        // A further launch must still show the Spanish labels.
        assertNotNull("still Spanish at the next start", AppTestSupport.findText(next.findViewById(R.id.navigation_drawer), "Playas"));
    }

    /** Help opens the tapped topic's own page; a suggestion goes to the mail app with its text. */
    @Test
    public void helpOpensATopicAndASuggestionGoesToTheMailApp() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Axuda");
        ListView topics = main.findViewById(R.id.fragment_axudas_list_lv);
        View row = AppTestSupport.findText(topics, "Como gardar favoritos");
        // ListView item clicks need a position and an id, so both are taken from the found row's
        // view.
        int position = topics.getPositionForView(row);
        topics.performItemClick(row, position, topics.getItemIdAtPosition(position));
        AppTestSupport.idle(Duration.ofSeconds(1));
        // The topic page shows the topic's text resource, and the topic title becomes the toolbar
        // subtitle.
        assertText(main, R.id.fragment_axudas_tv_texto, main.getString(R.string.axuda_favoritos_texto));
        assertText(main, R.id.header_action_bar_tv_subtitle, "Como gardar favoritos");
        main.onBackPressed();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AxudaListFragment);

        AppTestSupport.openSection(main, "Suxestións");
        ((TextView) main.findViewById(R.id.fragment_suxestion_et)).setText("Engadide a auga do mar");
        // Sending builds an ACTION_SENDTO intent with bare "mailto:" data and the typed text as
        // EXTRA_TEXT.
        main.findViewById(R.id.fragment_suxestion_btn_enviar).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Engadide a auga do mar", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the drawer's settings row: MainActivity starts SettingsActivity for a result. */
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        AppTestSupport.openSection(main, "Configuración");
        // The start is only recorded. Clearing the queue keeps later getNextStartedActivity calls
        // from returning this intent instead of one started afterwards.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).clearNextStartedActivities();
        // Fails early if the drawer row started anything other than SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static SettingsActivity buildSettings(Intent intent) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // A second of idle time after setup, before rows are tapped.
        AppTestSupport.idle(Duration.ofSeconds(1));
        return settings;
    }

    /** Taps a settings row and the choice of its single-choice dialog. */
    private static void choose(SettingsActivity settings, int rowId, String choice) {
        settings.findViewById(rowId).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the row through the ListView shadow at the position of the view holding the
        // choice's text.
        shadowOf(list).performItemClick(list.getPositionForView(AppTestSupport.findText(list, choice)));
        AppTestSupport.idle(Duration.ofMillis(500));
    }

    private static void assertText(Activity activity, int id, String text) {
        // getText returns a CharSequence, so it is turned into a String before the comparison.
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }
}
