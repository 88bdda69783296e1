package es.zentetec.meteogalicia.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

/**
 * Home-screen widget. The drawing is done by the WidgetUIHandler service, which this provider
 * starts on every update.
 */
public class MeteoGaliciaWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The widget's reload button sends ACTION_APPWIDGET_UPDATE without widget ids, which the
        // stock provider ignores.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && !intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            startHandler(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        startHandler(context);
    }

    @Override
    public void onDisabled(Context context) {
        // The last widget was removed.
        context.stopService(new Intent(context, WidgetUIHandler.class));
    }

    /**
     * Redraws the widget, e.g. after the language or the chosen concello changed.
     */
    public static void updateAppWidget() {
        startHandler(MeteoGaliciaApplication.getAppContext());
    }

    private static void startHandler(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, WidgetUIHandler.class));
    }
}
