package com.zensaren.tabletordering.extras;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved in PrefManager. The saved code is "" (nothing picked yet, English),
 * "EN" or a lower-case code such as "fr"; it is used lower-cased as the locale's language.
 */
public class LocaleHelper {

    /**
     * Returns a context configured in the saved language, for attachBaseContext.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, new PrefManager(context).getLanguageCode());
    }

    /**
     * Makes the language the default locale, updates the context's resources to it and returns a
     * context configured in it. Applying the same language again gives the same result.
     */
    public static Context setLocale(Context context, String language) {
        String languageCode = language.equals("") ? "en" : language.toLowerCase(Locale.ROOT);
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
