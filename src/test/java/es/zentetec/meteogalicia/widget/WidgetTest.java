/*
 * Exercises the home-screen weather widget under Robolectric: configuring it with a concello,
 * comparing its forecast with the live server feed, reloading, its buttons, the my-location mode
 * and a language switch. The HomeScreen shadow makes every AppWidgetManager instance share one set
 * of widgets and fans provider-wide updates out to each widget. The widget's work runs in the
 * WidgetUIHandler service, which the tests run by hand through runStartedHandler. showData runs
 * the handler and waits until the widget shows data. The handler and starts fields persist within
 * a test, so the service is created once and each start gets a new id.
 */
package es.zentetec.meteogalicia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.activities.SettingsActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.concellos.ConcellosTest;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.model.MTN;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcelloWrapper;
import es.zentetec.meteogalicia.util.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {

    /**
     * The phone's home screen: one for every context the app asks through, as Android's widget service is,
     * and it draws a provider-wide update on each of that provider's widgets (Robolectric's shadow does neither).
     */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * Every shadow resolves to the one attached to the application's AppWidgetManager, which
         * is the instance holding the created widgets.
         */
        static HomeScreen get() {
            return Shadow.extract(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        }

        @Implementation
        protected int[] getAppWidgetIds(ComponentName provider) {
            // When asked through any other instance, the ids come from the shared one, so widgets
            // created on home are visible wherever the app looks.
            return get() == this ? super.getAppWidgetIds(provider) : get().getAppWidgetIds(provider);
        }

        /**
         * A provider-wide update becomes an update of each id that provider has on the shared home
         * screen.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            get().updateAppWidget(get().getAppWidgetIds(provider), views);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shared shadow; the tests create widgets on it and read their views from it.
     */
    private final HomeScreen home = HomeScreen.get();
    /**
     * Created from the first started intent and reused for later starts, as Android keeps a single
     * running service.
     */
    private ServiceController<WidgetUIHandler> handler;
    /**
     * Start ids passed to startCommand, counting up from 1 across the whole test.
     */
    private int starts;

    /** Added and configured with a concello: the server's forecast for it; reload fetches again; the buttons and a tap open their screens. */
    @Test
    public void widgetShowsTheConcelloForecastReloadsAndOpensTheApp() throws Exception {
        // Grants a location at these coordinates; the second test shows they fall in Santiago de
        // Compostela.
        AppTestSupport.locationAllowedAt(42.88, -8.54);
        MeteoGaliciaApplication.getDatabase().concelloDao().insertFavConcello(new ConcelloFavorite("15078", true));
        MeteoGaliciaApplication.getDatabase().concelloDao().insertFavConcello(new ConcelloFavorite("36022", false));
        // Creates the widget on the shared home screen; its id goes into the configure intent.
        int id = home.createWidget(MeteoGaliciaWidget.class, R.layout.widget_layout);
        MeteogaliciaWidgetConfigure configure = Robolectric.buildActivity(MeteogaliciaWidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ListView concellos = configure.findViewById(R.id.widget_configure_lv_concellos);
        assertEquals("my position, then the favourites as the Concellos pages", 3, concellos.getCount());
        // Picks the row by its visible name rather than by position.
        shadowOf(concellos).performItemClick(concellos.getPositionForView(AppTestSupport.findText(concellos, "O Grove")));
        // Configuring must end with RESULT_OK, which tells the launcher to keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        View widget = showData(id);
        System.out.println("Widget:" + texts(widget, new StringBuilder()));

        PredObsConcello feed;
        // Fetches the same concello's feed from the live server for comparison, so the test needs
        // network and relies on the data not changing between the widget's load and this read.
        try (InputStreamReader in = new InputStreamReader(new URL("https://servizos.meteogalicia.gal/mgrss/predicion/"
                + "jsonPredObsConcellos.action?idConc=36022").openStream(), StandardCharsets.UTF_8)) {
            feed = new Gson().fromJson(in, PredObsConcelloWrapper.class).getPredObsConcello();
        }
        assertText(widget, R.id.currentCity, "O Grove");
        // The widget prints the temperature with a decimal comma and a degree sign, so 12.5
        // becomes 12,5º.
        assertText(widget, R.id.currentTemperature, String.valueOf(feed.getEstActualConcello().getTemperatura()).replace(".", ",") + "º");
        // The first slot is the period now running (Utils.getNextPrediction: 0 morning, 1 afternoon, 2 night).
        int period = Utils.getNextPrediction();
        PredDiaConcello today = feed.getListaPredDiaConcello().get(0);
        assertText(widget, R.id.franja1, app.getString(new int[]{R.string.morning, R.string.afternoon, R.string.night}[period]));
        // Shows the minimum and maximum for the running period, so 9 and 14 give 9º-14º; at()
        // picks the matching field.
        assertText(widget, R.id.temperaTure1, at(today.getTminFranxa(), period) + "º-" + at(today.getTmaxFranxa(), period) + "º");
        assertText(widget, R.id.morning_rain_chance_tv, at(today.getPchoiva(), period) + "%");
        assertEquals(View.VISIBLE, widget.findViewById(R.id.imgCurrentBackground).getVisibility());

        ((TextView) widget.findViewById(R.id.currentTemperature)).setText("");
        widget.findViewById(R.id.reloadButton).performClick();
        widget = showData(id);

        widget.findViewById(R.id.settingsButton).performClick();
        // The settings button must start the configure activity.
        assertEquals(MeteogaliciaWidgetConfigure.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.mainlayout).performClick();
        // Tapping the widget starts the app, and launching that intent must land on O Grove's
        // concello page.
        ConcellosTest.pageOf(AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "O Grove");
    }

    /** "My location": an error without the location permission; with it, the concello found there; then Spanish from settings. */
    @Test
    public void myLocationWidgetFindsTheConcelloAndFollowsTheLanguage() {
        // Stores the widget's choice directly in the preferences it reads, here the my-position
        // entry.
        app.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE).edit().putString("nome", "A miña posición").putString("cdConc", "0").apply();
        int id = home.createWidget(MeteoGaliciaWidget.class, R.layout.widget_layout);
        // No location permission has been granted yet, so the handler's run must end in the
        // location error.
        runStartedHandler();
        AppTestSupport.idle(Duration.ofSeconds(1));
        assertText(home.getViewFor(id), R.id.errorMessage, app.getString(R.string.erro_ubicacion_w));

        AppTestSupport.locationAllowedAt(42.88, -8.54);
        // With a location now granted, reloading must resolve the concello at those coordinates.
        home.getViewFor(id).findViewById(R.id.reloadButton).performClick();
        assertText(showData(id), R.id.currentCity, "Santiago de Compostela");

        ((TextView) home.getViewFor(id).findViewById(R.id.currentTemperature)).setText("");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Opens the language dialog. Item 1 is Spanish, and choosing it must start the widget's
        // handler again, which showData then runs.
        settings.findViewById(R.id.fragment_configuracion_ll_lang).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        View widget = showData(id);
        // The period names now come in Spanish, indexed the same way as in the first test.
        assertText(widget, R.id.franja1, new String[]{"Mañana", "Tarde", "Noche"}[Utils.getNextPrediction()]);
        assertText(widget, R.id.currentCity, "Santiago de Compostela");
        widget.findViewById(R.id.mainlayout).performClick();
        ConcellosTest.pageOf(AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "Santiago de Compostela");
    }

    /** Android runs the service the app started: created once, then each start. */
    private void runStartedHandler() {
        // Lets the app's posted work start the service first.
        AppTestSupport.idle(Duration.ofMillis(500));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the widget's handler started", intent);
        // Drains every queued start, since one action can start the service more than once.
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (handler == null) handler = Robolectric.buildService(WidgetUIHandler.class, intent).create();
            // Each start gets the next id, as Android does when it calls onStartCommand.
            handler.withIntent(intent).startCommand(0, ++starts);
        }
    }

    /** Runs the handler just started and waits until the widget shows the forecast. */
    private View showData(int id) {
        runStartedHandler();
        // The loading layout hidden and a temperature shown together mean the forecast has been
        // drawn.
        AppTestSupport.waitFor("the widget's forecast", () -> home.getViewFor(id).findViewById(R.id.loadingLayout).getVisibility() == View.GONE
                && ((TextView) home.getViewFor(id).findViewById(R.id.currentTemperature)).length() > 0);
        return home.getViewFor(id);
    }

    /** The texts the widget shows, in order (printed: the README's widget run). */
    private static StringBuilder texts(View view, StringBuilder out) {
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.append(" | ").append(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static int at(MTN values, int period) {
        // Indexes 0, 1 and 2 match Utils.getNextPrediction's morning, afternoon and night.
        return new int[]{values.getManha(), values.getTarde(), values.getNoite()}[period];
    }

    private static void assertText(View view, int id, String text) {
        assertEquals(text, ((TextView) view.findViewById(id)).getText().toString());
    }
}
