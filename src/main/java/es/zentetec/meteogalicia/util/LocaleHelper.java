package es.zentetec.meteogalicia.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app language ("gl" or "es") in the "my_prefs" file under "lang" and applies it to the
 * contexts it is given. Galician is the default.
 */
public class LocaleHelper {

    private static final String PREFERENCES = "my_prefs";
    private static final String LANG = "lang";
    private static final String DEFAULT_LANGUAGE = "gl";

    /**
     * Wraps a base context with the stored language; used from attachBaseContext, before the
     * application instance exists.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANG, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the language, updates the given context's resources in place (callers may ignore the
     * result) and returns a context configured for it.
     */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(LANG, language).apply();

        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
