/*
 * Keeps a home-screen weather widget and a foreground notification up to date as a started Android
 * service. Each start builds new RemoteViews, wires the click targets and shows a loading panel.
 * It then takes a municipality code from the widget's saved preferences or, when the saved code is
 * "0", from the device's last known location resolved through ConcellosService. The hourly
 * forecast for that code fills three time slots and the current conditions, and the notification
 * title is set to the town and temperature. The remoteViews, manager and widget fields are set in
 * onStart and used by every rendering method, so those methods depend on onStart having run first.
 */
package es.zentetec.meteogalicia.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.activities.SplashActivity;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.fragments.common.ConfiguracionFragment;
import es.zentetec.meteogalicia.model.concellos.predhoras.EstadoActualConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcello;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetUIHandler extends Service {
    private static final String TAG = WidgetUIHandler.class.getSimpleName();

    /**
     * Assigned only by getInstance; onCreate and onStart never store this, so the object held here
     * is separate from any instance the system creates to run the service.
     */
    private static WidgetUIHandler mInstance;
    /**
     * Municipality code returned by the location lookup; coverNewData uses it for the launch
     * intent when no code is configured.
     */
    private String idConcello;
    /**
     * Configured municipality code read from widget_preferences; "" and "0" both mean no code is
     * configured, and "0" also triggers the location lookup in onStart.
     */
    private String cdConc;
    /**
     * Opened in onStart on the "widget_preferences" file, which holds the configured name and
     * code.
     */
    private SharedPreferences widgetPreferences;
    /**
     * Saved display name, shown instead of the service's town name whenever cdConc holds a real
     * code.
     */
    private String town;
    /**
     * Built again on every onStart and changed by every rendering method; changes reach the screen
     * only through manager.updateAppWidget.
     */
    RemoteViews remoteViews;
    AppWidgetManager manager;
    ComponentName widget;
    /**
     * Written by getLastLocation before it calls its callback's onSuccess, which is the only place
     * that reads it.
     */
    private Location myLocation;

    /**
     * Static, so the channel is registered once per process even if the service object is created
     * again.
     */
    private static NotificationChannel chan;
    /**
     * Channel id used by both notification builders, so onCreate and updateNotification post to
     * the same channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "es.zentetec.meteogalicia";


    //singleton , always return same object
    public static WidgetUIHandler getInstance() {
        if (mInstance == null) {
            mInstance = new WidgetUIHandler();
        }
        return mInstance;
    }

    /**
     * Makes the service a foreground service as soon as it is created, with a notification titled
     * with the app name under id 2. updateNotification later reposts under that id and replaces
     * the title with the town and temperature.
     */
    @Override
    public void onCreate() {
        super.onCreate();


        Context context = getAppContext();

        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        // From API 26 a notification needs a channel; the builder is bound to
        // NOTIFICATION_CHANNEL_ID, so the channel must exist before startForeground posts the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is kept in a static field, so it is created at most once per process.
            // IMPORTANCE_LOW keeps the foreground notification from alerting.
            if (chan == null) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "MeteoGalicia", importance);
                chan.setLightColor(Color.BLUE);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                nm.createNotificationChannel(chan);
            }
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);
        } else {
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);
        }
        mNotifyBuilder.setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_meteo)
                .setContentTitle(context.getString(R.string.meteogalicia));
        Notification mNotification = mNotifyBuilder.build();

        // Id 2 is also used by updateNotification, so later notify calls change this foreground
        // notification instead of adding a second one.
        startForeground(2, mNotification);

    }


    /**
     * Runs on each start request. It builds RemoteViews from widget_layout, so nothing from an
     * earlier render carries over, wires the click targets, shows the loading panel and starts the
     * asynchronous lookup. The final updateAppWidget shows the loading state at once, and the
     * callbacks push their results later.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("widget", "start service ");
        Context context = getAppContext();

        //Obtenemos una referencia al AppWidgetManager
        manager = AppWidgetManager.getInstance(context);
        widget = new ComponentName(context, MeteoGaliciaWidget.class);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        //Establecemos los manejadores de eventos
        Intent intentSettings = new Intent(context, MeteogaliciaWidgetConfigure.class);
        // CLEAR_TOP brings an existing instance of the configure activity forward by clearing the
        // activities above it, instead of stacking a new one.
        intentSettings.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is also used for the main-layout intent, but the two target different
        // activities, so they stay distinct PendingIntents; FLAG_UPDATE_CURRENT updates the extras
        // of a matching existing one.
        PendingIntent pendingIntentSettings = PendingIntent.getActivity(context, 0, intentSettings, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.settingsButton, pendingIntentSettings);

        // The reload button sends the standard widget-update broadcast to MeteoGaliciaWidget.
        Intent intentUpdate = new Intent(context, MeteoGaliciaWidget.class);
        intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.reloadButton, pendingIntentUpdate);

        // Opens the splash screen until coverNewData replaces this click target with one that
        // starts MainActivity with the municipality code.
        Intent intentMain = new Intent(context, SplashActivity.class);
        intentMain.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntentMain = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.mainlayout, pendingIntentMain);

        // Each icon is turned into a bitmap by Utils.vectorToBitmap and set as a bitmap on the
        // remote view.
        remoteViews.setImageViewBitmap(R.id.errorImage, Utils.vectorToBitmap(context, R.drawable.ic_warning));

        remoteViews.setImageViewBitmap(R.id.rain_chance_morning, Utils.vectorToBitmap(context, R.drawable.rain_chance_widget));
        remoteViews.setImageViewBitmap(R.id.rain_chance_afternoon, Utils.vectorToBitmap(context, R.drawable.rain_chance_widget));
        remoteViews.setImageViewBitmap(R.id.rain_chance_night, Utils.vectorToBitmap(context, R.drawable.rain_chance_widget));

        // Stays visible until print, fillPanelOnError or coverDataFailed hides it.
        remoteViews.setViewVisibility(R.id.loadingLayout, View.VISIBLE);

        widgetPreferences = context.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE);
        // Missing keys return "", which the branch below treats as no configured code.
        town = widgetPreferences.getString("nome", "");
        Log.e("town", "widget preferences: " + town);
        cdConc = widgetPreferences.getString("cdConc", "");

        // A code other than "" or "0" loads its forecast directly. "0" fails this test but passes
        // the next one and starts the location lookup. "" fails both, so only the loading panel is
        // pushed.
        if (!"".equalsIgnoreCase(cdConc) && !"0".equalsIgnoreCase(cdConc)) {
            getConcelloData(cdConc);

        } else if (this.cdConc != null && !this.cdConc.isEmpty()) {

            // onSuccess reads myLocation, which getLastLocation has already set to a non-null
            // location before calling it.
            getLastKnownLocation(new IResponse() {
                @Override
                public void onSuccess(Object response) {
                    double lat = myLocation.getLatitude();
                    double lon = myLocation.getLongitude();
                    getConcelloByLatLon(lat, lon);
                }

                @Override
                public void onFailed(Object response) {

                    Log.e("widget", "no hay localizacion ERROR");
                    // A location failure shows its own message, not the connection error used for
                    // service failures.
                    final String error = context.getString(R.string.erro_ubicacion_w);

                    fillPanelOnError(error);
                    manager.updateAppWidget(widget, remoteViews);

                }
            });
        }

        // Pushes the loading state right away; the asynchronous callbacks started above push again
        // when they finish.
        manager.updateAppWidget(widget, remoteViews);

    }

    /**
     * Replaces the loading panel with the error panel and its message, and pushes the views
     * itself, so callers need no further update.
     */
    private void fillPanelOnError(String errorMessage) {

        remoteViews.setViewVisibility(R.id.errorLayout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
        remoteViews.setTextViewText(R.id.errorMessage, errorMessage);
        manager.updateAppWidget(widget, remoteViews);

    }

    /**
     * Hides both the error and loading panels so the forecast content shows; it does not push, so
     * coverNewData pushes afterwards.
     */
    private void print() {
        remoteViews.setViewVisibility(R.id.errorLayout, View.GONE);
        remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
    }

    /**
     * Handles a failed fetch. Once a forecast has rendered at least once, shown by the flag that
     * coverNewData saves, the error panel is hidden rather than shown; before that, the message is
     * displayed. A null message skips both steps. In every case the loading panel is hidden and
     * the views are pushed.
     */
    public void coverDataFailed(String errorMessage) {

        if (errorMessage != null) {

            if (!PreferencesUtils.getWidgetViewLoaded()) {

                fillPanelOnError(errorMessage);
            } else {
                remoteViews.setViewVisibility(R.id.errorLayout, View.GONE);
            }
        }

        remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);
        manager.updateAppWidget(widget, remoteViews);

    }


    /**
     * Turns coordinates into a municipality code. On success it stores the code in idConcello for
     * coverNewData's launch intent and fetches that code's forecast; a null code ends the chain
     * with no further widget update.
     */
    private void getConcelloByLatLon(Double lat, Double lon) {

        ConcellosService.getInstance().getConcelloByLatLon(lat, lon, new IResponse() {
            @Override
            public void onSuccess(Object response) {

                Log.e("widget", "on Success ConcelloBYLAtLon");
                idConcello = (String) response;

                if (idConcello != null) {
                    getConcelloData(idConcello);
                }

            }

            @Override
            public void onFailed(Object response) {

                Log.e("widget", "connection failed ConcelloById Service");
                // The failure response is cast to the app's Error model; ERROR_PARSE selects the
                // data-unavailable message, and any other id keeps the no-connection message.
                es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
                Context context = getAppContext();
                String errorMessage = context.getString(R.string.noConnectionWidget);

                if (error.getId() == Constants.ERROR_PARSE) {
                    errorMessage = context.getString(R.string.error_no_disponible);
                }
                coverDataFailed(errorMessage);

            }
        });

    }

    /**
     * From API 23, the lookup needs fine or coarse location granted. With neither, it asks the
     * current activity, if there is one, and reports failure at once, so a grant only takes effect
     * on a later start. Below API 23 permissions are granted at install, so it goes straight to
     * getLastLocation.
     */
    private void getLastKnownLocation(IResponse callback) {

        Context context = getAppContext();

        // Check for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ((context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    && (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

                if (MeteoGaliciaApplication.getCurrentActivity() != null) {

                    ActivityCompat.requestPermissions(MeteoGaliciaApplication.getCurrentActivity(),
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION},
                            99);
                }

                callback.onFailed(null);

            } else {
                getLastLocation(callback);
            }

        } else {
            getLastLocation(callback);
        }

    }

    /**
     * Asks the fused location provider for its cached last location, which can be null even when
     * the task succeeds. The result is stored in myLocation before the callback runs, and both a
     * null location and a failed task report onFailed.
     */
    private void getLastLocation(IResponse callback) {

        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(getAppContext());

        locationClient.getLastLocation()
                .addOnSuccessListener(location -> {

                    // Got last known location. In some rare situations this can be null.
                    myLocation = location;

                    if (location != null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(null);
                    }

                })
                .addOnFailureListener(e -> {
                    Log.d("Widget", "Error trying to get last GPS location");
                    e.printStackTrace();

                    callback.onFailed(null);
                });

    }

    /**
     * Fetches the hourly forecast for a municipality code and hands it to coverNewData; failures
     * map to a message the same way as in getConcelloByLatLon.
     */
    private void getConcelloData(String idConcello) {

        ConcellosService.getInstance().getPredConcelloByHour(idConcello, new IResponse() {
            @Override
            public void onSuccess(Object response) {
                PredObsConcello predObsConcello = (PredObsConcello) response;
                coverNewData(predObsConcello);
            }

            @Override
            public void onFailed(Object response) {
                Log.e("widget", "connection failed ConcelloByID Service");
                es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
                Context context = getAppContext();

                String errorMessage = context.getString(R.string.noConnectionWidget);
                if (error.getId() == Constants.ERROR_PARSE) {
                    errorMessage = context.getString(R.string.error_no_disponible);
                }
                coverDataFailed(errorMessage);
            }
        });

    }

    /**
     * Renders a fetched forecast. It points the main click at MainActivity with the municipality
     * code, sets the town and the current date, and fills three slots starting from the next
     * period. Then it marks the widget as loaded, fills current conditions when present and pushes
     * the views.
     */
    private void coverNewData(PredObsConcello predObsConcello) {

        Context context = getAppContext();
        Intent intentMain = new Intent(context, MainActivity.class);
        // cod_concello is the configured code when there is one, otherwise the code from the
        // location lookup; with neither, the intent carries no code.
        if (!"0".equalsIgnoreCase(cdConc) && !"".equalsIgnoreCase(cdConc)) {
            if (cdConc != null) {
                intentMain.putExtra("cod_concello", cdConc);

            }

        } else if (idConcello != null) {
            intentMain.putExtra("cod_concello", idConcello);
        }
        intentMain.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntentMain = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.mainlayout, pendingIntentMain);

        // A configured code shows the saved name; the location path shows the name returned by the
        // service.
        if (!"0".equalsIgnoreCase(cdConc) && !"".equalsIgnoreCase(cdConc)) {
            remoteViews.setTextViewText(R.id.currentCity, town);

        } else {
            remoteViews.setTextViewText(R.id.currentCity, predObsConcello.getNome());
        }

        Calendar rightNow = Calendar.getInstance();

        String day = Utils.getDayOfWeek(rightNow, context);
        // Uses the app's chosen language with country ES, giving text shaped like "<weekday> dd
        // MMM yyyy - HH:mm h". The time is when this render ran, not a time taken from the
        // forecast.
        SimpleDateFormat dt = new SimpleDateFormat("dd MMM yyyy - HH:mm", new Locale(LocaleHelper.getLanguage(context), "ES"));
        remoteViews.setTextViewText(R.id.currentForecastDate, day + " " + dt.format(rightNow.getTimeInMillis()) + " h");

        remoteViews.setViewVisibility(R.id.loadingLayout, View.GONE);


        // The first day is required, since get(0) throws on an empty list; the second day is
        // optional and used only by slots that reach into tomorrow.
        PredDiaConcello predDiaConcello = predObsConcello.getListaPredDiaConcello().get(0);
        PredDiaConcello predDiaConcelloNext = null;
        if (predObsConcello.getListaPredDiaConcello().size() > 1) {
            predDiaConcelloNext = predObsConcello.getListaPredDiaConcello().get(1);
        }

        // The three slots begin at the next period and run forward. Morning gives today's morning,
        // afternoon and night. Afternoon gives today's afternoon and night, then tomorrow's
        // morning. Night gives today's night, then tomorrow's morning and afternoon. The morning_,
        // afternoon_ and night_rain_chance_tv views are slot positions 1 to 3, not fixed periods.
        switch (Utils.getNextPrediction()) {
            case Utils.PREDICTION_MORNING:

                remoteViews.setTextViewText(R.id.franja1, context.getString(R.string.morning));
                // -9999 marks a missing value: the sky icon is hidden and its placeholder shown.
                // Otherwise the string form of the code names the drawable through
                // UtilUI.getDrawableByName.
                if (predDiaConcello.getCeo().getManha() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState1, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getManha())))));


                } else {

                    remoteViews.setViewVisibility(R.id.skyState1, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState1, View.VISIBLE);
                }
                // Temperature text is the minimum then the maximum, so a minimum of 8 and a
                // maximum of 14 give "8º-14º".
                remoteViews.setTextViewText(R.id.temperaTure1, predDiaConcello.getTminFranxa().getManha() + "º-" + predDiaConcello.getTmaxFranxa().getManha() + "º");

                if (predDiaConcello.getPchoiva().getManha() != -9999) {
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, predDiaConcello.getPchoiva().getManha() + "%");
                } else {
                    // A missing rain chance shows a fixed "5%" instead of the -9999 marker.
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, 5 + "%");
                }


                remoteViews.setTextViewText(R.id.franja2, context.getString(R.string.afternoon));
                if (predDiaConcello.getCeo().getTarde() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState2, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getTarde())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState2, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState2, View.VISIBLE);

                }

                remoteViews.setTextViewText(R.id.temperaTure2, predDiaConcello.getTminFranxa().getTarde() + "º-" + predDiaConcello.getTmaxFranxa().getTarde() + "º");
                if (predDiaConcello.getPchoiva().getTarde() != -9999) {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, predDiaConcello.getPchoiva().getTarde() + "%");
                } else {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, 5 + "%");
                }


                remoteViews.setTextViewText(R.id.franja3, context.getString(R.string.night));
                if (predDiaConcello.getCeo().getNoite() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState3, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getNoite())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState3, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState3, View.VISIBLE);

                }
                remoteViews.setTextViewText(R.id.temperaTure3, predDiaConcello.getTminFranxa().getNoite() + "º-" + predDiaConcello.getTmaxFranxa().getNoite() + "º");
                if (predDiaConcello.getPchoiva().getNoite() != -9999) {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, predDiaConcello.getPchoiva().getNoite() + "%");
                } else {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, 5 + "%");
                }

                break;


            case Utils.PREDICTION_AFTERNOON:

                // Slot 1 holds today's afternoon here, written into the morning-named views
                // because those are slot 1.
                remoteViews.setTextViewText(R.id.franja1, context.getString(R.string.afternoon));
                if (predDiaConcello.getCeo().getTarde() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState1, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getTarde())))));


                } else {
                    remoteViews.setViewVisibility(R.id.skyState1, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState1, View.VISIBLE);

                }

                remoteViews.setTextViewText(R.id.temperaTure1, predDiaConcello.getTminFranxa().getTarde() + "º-" + predDiaConcello.getTmaxFranxa().getTarde() + "º");

                if (predDiaConcello.getPchoiva().getTarde() != -9999) {
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, predDiaConcello.getPchoiva().getTarde() + "%");

                } else {
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, 5 + "%");

                }


                remoteViews.setTextViewText(R.id.franja2, context.getString(R.string.night));
                if (predDiaConcello.getCeo().getNoite() != -9999) {

                    remoteViews.setImageViewBitmap(R.id.skyState2, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getNoite())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState2, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState2, View.VISIBLE);

                }

                remoteViews.setTextViewText(R.id.temperaTure2, predDiaConcello.getTminFranxa().getNoite() + "º-" + predDiaConcello.getTmaxFranxa().getNoite() + "º");

                if (predDiaConcello.getPchoiva().getNoite() != -9999) {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, predDiaConcello.getPchoiva().getNoite() + "%");

                } else {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, 5 + "%");
                }


                remoteViews.setTextViewText(R.id.franja3, context.getString(R.string.morning));
                // Slot 3 reaches into tomorrow, so a missing second day is handled like a -9999
                // value for the icon and the rain chance.
                if (predDiaConcelloNext != null && predDiaConcelloNext.getCeo().getManha() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState3, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcelloNext.getCeo().getManha())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState3, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState3, View.VISIBLE);

                }
                // Without a second day, the slot-3 temperature keeps the text it has in the
                // layout, because the RemoteViews were built fresh in onStart.
                if (predDiaConcelloNext != null) {
                    remoteViews.setTextViewText(R.id.temperaTure3, predDiaConcelloNext.getTminFranxa().getManha() + "º-" + predDiaConcelloNext.getTmaxFranxa().getManha() + "º");
                }

                if (predDiaConcelloNext != null && predDiaConcelloNext.getPchoiva().getManha() != -9999) {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, predDiaConcelloNext.getPchoiva().getManha() + "%");

                } else {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, 5 + "%");
                }


                break;

            case Utils.PREDICTION_NIGHT:


                // Slot 1 holds today's night; slots 2 and 3 both come from tomorrow.
                remoteViews.setTextViewText(R.id.franja1, context.getString(R.string.night));
                if (predDiaConcello.getCeo().getNoite() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState1, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcello.getCeo().getNoite())))));


                } else {
                    remoteViews.setViewVisibility(R.id.skyState1, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState1, View.VISIBLE);

                }

                remoteViews.setTextViewText(R.id.temperaTure1, predDiaConcello.getTminFranxa().getNoite() + "º-" + predDiaConcello.getTmaxFranxa().getNoite() + "º");
                if (predDiaConcello.getPchoiva().getNoite() != -9999) {
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, predDiaConcello.getPchoiva().getNoite() + "%");
                } else {
                    remoteViews.setTextViewText(R.id.morning_rain_chance_tv, 5 + "%");
                }


                remoteViews.setTextViewText(R.id.franja2, context.getString(R.string.morning));
                // Each slot from tomorrow is checked for a missing second day, the same way as
                // slot 3 in the afternoon case.
                if (predDiaConcelloNext != null && predDiaConcelloNext.getCeo().getManha() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState2, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcelloNext.getCeo().getManha())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState2, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState2, View.VISIBLE);

                }
                if (predDiaConcelloNext != null) {
                    remoteViews.setTextViewText(R.id.temperaTure2, predDiaConcelloNext.getTminFranxa().getManha() + "º-" + predDiaConcelloNext.getTmaxFranxa().getManha() + "º");
                }
                if (predDiaConcelloNext != null && predDiaConcelloNext.getPchoiva().getManha() != -9999) {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, predDiaConcelloNext.getPchoiva().getManha() + "%");
                } else {
                    remoteViews.setTextViewText(R.id.afternoon_rain_chance_tv, 5 + "%");
                }


                remoteViews.setTextViewText(R.id.franja3, context.getString(R.string.afternoon));
                if (predDiaConcelloNext != null && predDiaConcelloNext.getCeo().getTarde() != -9999) {
                    remoteViews.setImageViewBitmap(R.id.skyState3, Utils.vectorToBitmap(context, (UtilUI.getDrawableByName(String.valueOf(predDiaConcelloNext.getCeo().getTarde())))));

                } else {
                    remoteViews.setViewVisibility(R.id.skyState3, View.GONE);
                    remoteViews.setViewVisibility(R.id.noSkyState3, View.VISIBLE);

                }

                if (predDiaConcelloNext != null) {
                    remoteViews.setTextViewText(R.id.temperaTure3, predDiaConcelloNext.getTminFranxa().getTarde() + "º-" + predDiaConcelloNext.getTmaxFranxa().getTarde() + "º");
                }
                if (predDiaConcelloNext != null && predDiaConcelloNext.getPchoiva().getTarde() != -9999) {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, predDiaConcelloNext.getPchoiva().getTarde() + "%");
                } else {
                    remoteViews.setTextViewText(R.id.night_rain_chance_tv, 5 + "%");
                }


                break;
        }

        // Runs after all slots are filled, so the content shows only once the forecast is
        // complete.
        print();

        // Records that a forecast has rendered; coverDataFailed reads this to decide whether to
        // show its error panel.
        PreferencesUtils.saveWidgetViewLoaded(true);

        // Current conditions are optional. When null, the current-sky, background and temperature
        // views keep their layout defaults and the notification is not updated.
        EstadoActualConcello estActualConcello = predObsConcello.getEstActualConcello();


        if (estActualConcello != null) {

            String dataStr = estActualConcello.getDataActualizacion();
            // Parses the update time without a time zone; a parse failure is only logged and
            // leaves dataOrixe null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date dataOrixe = null;
            try {
                dataOrixe = format.parse(dataStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dataOrixe != null) {
                int minute = dataOrixe.getMinutes();
                String minutoS = String.valueOf(minute);
                if ("0".equalsIgnoreCase(minutoS)) {
                    minutoS = "00";
                }

                if (minutoS.length() != 0) {


                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                    day = sdf.format(dataOrixe);
                    String date = sdf2.format(dataOrixe);

                    if (day.length() > 0) {
                        String initial = String.valueOf(day.charAt(0)).toUpperCase();
                        day = day.subSequence(1, day.length()).toString();

                    }

                }

            }

            // The sky code is compared as text with both "-9999" and "-9999.0", so the missing
            // marker is caught whether its string form is whole or decimal.
            if (!"-9999".equalsIgnoreCase(estActualConcello.getIcoCeo().toString()) && !"-9999.0".equalsIgnoreCase(estActualConcello.getIcoCeo().toString())) {
                remoteViews.setViewVisibility(R.id.currentSkyState, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.noCurrentSkyState, View.GONE);
                try {

                    // The drawable is found by the name "w" plus the code, so code 101 looks up
                    // "w101". Any exception, including a missing resource, falls back to
                    // empty_meteoro.
                    remoteViews.setImageViewBitmap(R.id.currentSkyState, Utils.vectorToBitmap(context, Utils.getDrawableResourceId("w" + estActualConcello.getIcoCeo().toString())));

                } catch (Exception e) {
                    remoteViews.setImageViewResource(R.id.currentSkyState, R.drawable.empty_meteoro);

                }
            } else {
                remoteViews.setViewVisibility(R.id.currentSkyState, View.GONE);
                remoteViews.setViewVisibility(R.id.noCurrentSkyState, View.VISIBLE);

            }


            // Made visible first, so only the final else needs to hide it: for codes in none of
            // the lists, -9999 included.
            remoteViews.setViewVisibility(R.id.imgCurrentBackground, View.VISIBLE);

            // Background image chosen from the current sky icon code

            if (estActualConcello.getIcoCeo().toString().equals("101") ||
                    estActualConcello.getIcoCeo().toString().equals("102") ||
                    estActualConcello.getIcoCeo().toString().equals("201") ||
                    estActualConcello.getIcoCeo().toString().equals("202")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_01_dia));

            } else if (estActualConcello.getIcoCeo().toString().equals("103") ||
                    estActualConcello.getIcoCeo().toString().equals("203")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_02_dia));


            } else if (estActualConcello.getIcoCeo().toString().equals("104") ||
                    estActualConcello.getIcoCeo().toString().equals("105") ||
                    estActualConcello.getIcoCeo().toString().equals("116") ||
                    estActualConcello.getIcoCeo().toString().equals("204") ||
                    estActualConcello.getIcoCeo().toString().equals("205") ||
                    estActualConcello.getIcoCeo().toString().equals("216")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_03_dia));

            } else if (estActualConcello.getIcoCeo().toString().equals("107") ||
                    estActualConcello.getIcoCeo().toString().equals("113") ||
                    estActualConcello.getIcoCeo().toString().equals("118") ||
                    estActualConcello.getIcoCeo().toString().equals("119") ||
                    estActualConcello.getIcoCeo().toString().equals("121") ||
                    estActualConcello.getIcoCeo().toString().equals("207") ||
                    estActualConcello.getIcoCeo().toString().equals("213") ||
                    estActualConcello.getIcoCeo().toString().equals("218") ||
                    estActualConcello.getIcoCeo().toString().equals("219") ||
                    estActualConcello.getIcoCeo().toString().equals("221")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_04_dia));
            } else if (estActualConcello.getIcoCeo().toString().equals("110") ||
                    estActualConcello.getIcoCeo().toString().equals("117") ||
                    estActualConcello.getIcoCeo().toString().equals("111") ||
                    estActualConcello.getIcoCeo().toString().equals("208") ||
                    estActualConcello.getIcoCeo().toString().equals("210") ||
                    estActualConcello.getIcoCeo().toString().equals("217") ||
                    estActualConcello.getIcoCeo().toString().equals("211") ||
                    estActualConcello.getIcoCeo().toString().equals("108")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_05_dia));
            } else if (estActualConcello.getIcoCeo().toString().equals("106") ||
                    estActualConcello.getIcoCeo().toString().equals("114") ||
                    estActualConcello.getIcoCeo().toString().equals("115") ||
                    estActualConcello.getIcoCeo().toString().equals("206") ||
                    estActualConcello.getIcoCeo().toString().equals("214") ||
                    estActualConcello.getIcoCeo().toString().equals("215")) {

                // This group and the next use the same bg_concellos_01_dia image as the first
                // group, so a code moved among these three groups keeps the same background.
                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_01_dia));
            } else if (estActualConcello.getIcoCeo().toString().equals("120") ||
                    estActualConcello.getIcoCeo().toString().equals("112") ||
                    estActualConcello.getIcoCeo().toString().equals("109") ||
                    estActualConcello.getIcoCeo().toString().equals("220") ||
                    estActualConcello.getIcoCeo().toString().equals("212") ||
                    estActualConcello.getIcoCeo().toString().equals("209")) {

                remoteViews.setImageViewResource(R.id.imgCurrentBackground, (R.drawable.bg_concellos_01_dia));
            } else {
                remoteViews.setViewVisibility(R.id.imgCurrentBackground, View.GONE);
            }

            // The temperature uses a decimal comma, so 12.5 becomes "12,5º".
            remoteViews.setTextViewText(R.id.currentTemperature, String.valueOf(estActualConcello.getTemperatura()).replace(".", ",") + "º");

            // The notification title shows the town name from the service, then the same
            // comma-formatted temperature with " ºC".
            updateNotification(predObsConcello.getNome() + " " + String.valueOf(estActualConcello.getTemperatura()).replace(".", ",") + " ºC");

        }

        // The widget is pushed whether or not current conditions exist.
        manager.updateAppWidget(widget, remoteViews);
    }

    /**
     * Reposts under id 2, the foreground id from onCreate, so the existing notification's title
     * becomes str. Every SDK branch sets the same icon, priority and category.
     */
    private void updateNotification(String str) {
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mNotifyBuilder.setSmallIcon(R.drawable.ic_stat_meteo);
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);


        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            mNotifyBuilder.setSmallIcon(R.drawable.ic_stat_meteo);
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);

        } else {
            mNotifyBuilder.setSmallIcon(R.drawable.ic_stat_meteo);
            mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE);

        }
        mNotifyBuilder.setAutoCancel(true).setContentTitle(str);
        Notification mNotification = mNotifyBuilder.build();
        nm.notify(2, mNotification);

    }


    /**
     * Uses ConfiguracionFragment.getChangeLanguageContext when it is non-null, otherwise the
     * application context; every string lookup in this class goes through the context returned
     * here.
     */
    private Context getAppContext() {

        Context context = ConfiguracionFragment.getChangeLanguageContext();

        if (context != null) {
            return ConfiguracionFragment.getChangeLanguageContext();
        } else {
            return MeteoGaliciaApplication.getAppContext();
        }

    }

    /**
     * Returns null, so clients cannot bind; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
