/*
 * Serves runtime strings by resource name and locale list from NativeTranslations, through maps
 * keyed by name, then locale list, then (for plurals) quantity count. initialize puts local
 * getters in place of the native lookup for a few names. The constructor and reset both call it,
 * so these overrides exist before the first lookup and after every reset.
 */
package cz.dorvezo.libsoftphone.translations;

import android.content.Context;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.commons.collections.LazyMap;
import cz.dorvezo.libsoftphone.compat.ResourcesCompat;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/**
 * Container holding supported string resources.
 */
public class StringsHolder
{
    /**
     * Each resource name keeps a cache holding only the most recently used locale list.
     */
    private final Map<String, Map<List<Locale>, String>> mSingulars = LazyMap.empty(
            (s) -> LazyMap.leastRecentlyUsed(1,
                    (l) -> NativeTranslations.get(l, s))
    );

    /**
     * Plurals add a third level keyed by the raw quantity count, built with capacity 10, under a
     * locale-list level of capacity 1.
     */
    private final Map<String, Map<List<Locale>, Map<Integer, String>>> mPlurals = LazyMap.empty(
            (s) -> LazyMap.leastRecentlyUsed(1,
                    (l) -> LazyMap.leastRecentlyUsed(10,
                            (quantityCount) -> NativeTranslations.getQuantity(l, s, quantityCount)))
    );

    public StringsHolder()
    {
        initialize();
    }

    public Set<Locale> getSupportedLocales()
    {
        // NativeTranslations may report null; the caller then gets a one-element set with the JVM
        // default locale, so the result is never null.
        Set<Locale> supportedLocales = NativeTranslations.getSupportedLocales();
        if(supportedLocales != null)
            return supportedLocales;

        return Collections.singleton(Locale.getDefault());
    }

    public void reset()
    {
        // Clearing drops the overrides too, so initialize must follow or application_id and the
        // permission label would lose their own getters.
        mSingulars.clear();
        mPlurals.clear();
        initialize();
    }

    public String getText(List<Locale> locale, String name)
    {
        Objects.requireNonNull(locale, "locale is null");
        Objects.requireNonNull(name, "name is null");

        final Map<List<Locale>, String> valuesByLocales = mSingulars.get(name);
        if(valuesByLocales == null)
            return null;

        return valuesByLocales.get(locale);
    }

    public String getQuantityText(List<Locale> locale, String name, int quantityCount)
    {
        Objects.requireNonNull(locale, "locale is null");
        Objects.requireNonNull(name, "name is null");

        final Map<List<Locale>, Map<Integer, String>> quantitiesByLocales = mPlurals.get(name);
        if(quantitiesByLocales == null)
            return null;

        // Each level may yield null; the lookup stops at the first null.
        final Map<Integer, String> quantities = quantitiesByLocales.get(locale);
        if(quantities == null)
            return null;

        return quantities.get(quantityCount);
    }

    private void addDefaultSingular(String name, Function<List<Locale>, String> defaultGetter)
    {
        // put replaces any map the name had, so this getter answers every locale list for that
        // name instead of NativeTranslations.
        mSingulars.put(name, LazyMap.leastRecentlyUsed(1, defaultGetter));
    }

    private void initialize()
    {
        // The application id does not vary by locale, so the locale list is ignored.
        addDefaultSingular("application_id", (ignore) -> AndroidUtil.getApplicationId());

        // PackageManager.getBackgroundPermissionOptionLabel exists from API 30 (R) on; older
        // devices get no override for this name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            addDefaultSingular("bg_permission_option_label", (locale) -> {
                final Context context = AndroidUtil.getContext();
                // The context is reconfigured for the requested locale list so the system label
                // comes back in that language.
                final Context configured = ResourcesCompat.getInstance().changeLocale(context, locale);
                return configured.getPackageManager().getBackgroundPermissionOptionLabel().toString();
            });
        }
    }
}
