package es.zentetec.meteogalicia;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

/**
 * Host part (robolectric.properties names it): the app's own application class, with what Android does
 * before Application.onCreate and Robolectric does not. Each run is a new process there: Robolectric keeps
 * the classes loaded from run to run, so the process-wide singletons that hold the previous run's
 * application, files or database are cleared; then the manifest's content providers are created
 * (WorkManager's and Picasso's initialisers).
 */
public class HostApplication extends MeteoGaliciaApplication {

    private static final java.util.List<Object> EARLIER_HELPERS = new java.util.ArrayList<>();

    @Override
    public void onCreate() {
        try {
            clear(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", "sDefaultInstance");
            clear(es.zentetec.meteogalicia.database.room.MeteoDatabase.class, "INSTANCE");
            // The previous run's DataBaseHelper stays referenced: its finalize() would close the handle shared by all instances.
            java.lang.reflect.Field helper = es.zentetec.meteogalicia.database.DataBaseHelper.class.getDeclaredField("mInstance");
            helper.setAccessible(true);
            EARLIER_HELPERS.add(helper.get(null));
            clear(es.zentetec.meteogalicia.database.DataBaseHelper.class, "mInstance", "DB_PATH", "m_database");
            clear(es.zentetec.meteogalicia.widget.WidgetUIHandler.class, "mInstance");
            clear(MeteoGaliciaApplication.class, "currentActivity");
            clear(es.zentetec.meteogalicia.fragments.common.ConfiguracionFragment.class, "changeLangContext");
            // Dexter's instance holds the previous run's context and any permission request it left unanswered.
            clear(com.karumi.dexter.Dexter.class, "instance");
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> type, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
