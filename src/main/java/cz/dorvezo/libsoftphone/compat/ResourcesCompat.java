/*
 * Stateless locale helpers reached through one shared instance. One copies the configuration's
 * LocaleList into a List. The other builds a new context from a copy of the current configuration
 * with the locales replaced, leaving the given context and its resources untouched.
 */
package cz.dorvezo.libsoftphone.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Locale access to resources and contexts.
 */
public final class ResourcesCompat {
    private static final ResourcesCompat INSTANCE = new ResourcesCompat();

    public static ResourcesCompat getInstance() {
        return INSTANCE;
    }

    /** The configuration's locale list, first choice first. */
    public List<Locale> getCurrentLocales(Resources resources) {
        final LocaleList locales = resources.getConfiguration().getLocales();
        final List<Locale> result = new ArrayList<>(locales.size());
        for (int i = 0; i < locales.size(); i++) {
            result.add(locales.get(i));
        }
        return result;
    }

    /** A context whose configuration has the given locale list. */
    public Context changeLocale(Context context, List<Locale> locales) {
        // Copying keeps every other configuration setting and leaves the configuration object held
        // by the live resources unchanged.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(locales.toArray(new Locale[0])));
        // A new context comes back; callers must use it, because the passed context keeps its old
        // locales.
        return context.createConfigurationContext(configuration);
    }
}
