package es.zentetec.meteogalicia;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

/**
 * Host part (robolectric.properties names it): the app's own application class, with what Android does
 * before Application.onCreate and Robolectric does not: it creates the manifest's content providers
 * (WorkManager's and Picasso's initialisers).
 */
public class HostApplication extends MeteoGaliciaApplication {

    @Override
    public void onCreate() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
