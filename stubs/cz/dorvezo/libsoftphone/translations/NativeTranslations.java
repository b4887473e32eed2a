/*
 * Every lookup rereads translations.properties from the files dir and returns the first listed
 * locale's value. Quantity keys add the plural category that locale's rules select, and an
 * unreadable file reads as empty.
 */
package cz.dorvezo.libsoftphone.translations;

import android.icu.text.PluralRules;

import cz.dorvezo.ali.AndroidUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the native engine's translation layer, which can't be had here. It reads the
 * translations the app holds from translations.properties in the app's files dir: keys
 * "language tag.name", and "language tag.name.plural category" for quantities.
 */
public final class NativeTranslations {
    public static final String FILE_NAME = "translations.properties";

    public static String get(List<Locale> locales, String name) {
        return find(locales, (locale) -> name);
    }

    public static String getQuantity(List<Locale> locales, String name, int quantity) {
        return find(locales, (locale) -> name + "." + PluralRules.forLocale(locale).select(quantity));
    }

    /** The locales present in the file, null when there is no file. */
    public static Set<Locale> getSupportedLocales() {
        if (!file().exists()) {
            return null;
        }
        final Set<Locale> locales = new LinkedHashSet<>();
        for (String key : load().stringPropertyNames()) {
            locales.add(Locale.forLanguageTag(key.substring(0, key.indexOf('.'))));
        }
        return locales;
    }

    /** The value of the first locale in the list that has the key, null where none has it. */
    private static String find(List<Locale> locales, Function<Locale, String> key) {
        final Properties translations = load();
        for (Locale locale : locales) {
            final String value = translations.getProperty(locale.toLanguageTag() + "." + key.apply(locale));
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static Properties load() {
        final Properties translations = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file()), StandardCharsets.UTF_8)) {
            translations.load(reader);
        } catch (IOException ignored) {
            // No file: no translations.
        }
        return translations;
    }

    private static File file() {
        return new File(AndroidUtil.getContext().getFilesDir(), FILE_NAME);
    }
}
