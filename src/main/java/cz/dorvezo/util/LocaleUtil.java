/*
 * Reads the translation-mode flag from the default shared preferences on every call, so a change
 * applies to the next lookup without a restart.
 */
package cz.dorvezo.util;

import android.preference.PreferenceManager;

import cz.dorvezo.ali.AndroidUtil;

public final class LocaleUtil {
    /** The app's preference that switches translation mode on; off when unset. */
    public static final String TRANSLATION_MODE = "translation_mode";

    /**
     * The android.preference PreferenceManager is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTranslationModeEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidUtil.getContext())
                .getBoolean(TRANSLATION_MODE, false);
    }
}
