/*
 * Wraps an app's Resources so string and plural lookups can be answered by StringsHolder at
 * runtime. Each lookup turns the id into its entry name, cached per id, and returns base resources
 * for names isSystemValue lists; otherwise it asks StringsHolder with the current locale list and
 * falls back to base resources when no value comes back. In translation mode the text is replaced
 * by markers: check marks around the name when a dynamic value exists, exclamation marks when none
 * does (single for getText, double for plurals), and a skull when resolving throws. The formatting
 * overloads call getText and getQuantityText, so they take the same path.
 */
package cz.dorvezo.theme.res;

import android.content.res.Resources;
import android.content.res.ThemedResourcesWrapper;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.collections.LazyMap;
import cz.dorvezo.libsoftphone.compat.ResourcesCompat;
import cz.dorvezo.libsoftphone.translations.StringsHolder;
import cz.dorvezo.util.LocaleUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * This class is a wrapper around resources which allows runtime dynamic values. It works by checking
 * the resource names and if they are present in native translation layer, the returned value from
 * that layer is used, instead of application package resources.
 *
 * <p/>
 * Resource names are cached per resource id.
 */
public final class ResourcesProvider extends ThemedResourcesWrapper {
    /**
     * Marker strings returned only while LocaleUtil reports translation mode.
     */
    private static final String SKULL_EMOJI = "\uD83D\uDC80"; // 💀
    private static final String EXCLAMATION_EMOJI = "\u2757"; // ❗
    private static final String DOUBLE_EXCLAMATION_EMOJI = "\u203C\uFE0F"; // ‼️
    private static final String HEAVY_CHECKMARK_EMOJI = "\u2714\uFE0F"; // ✔️

    private static final Log LOG = new Log(ResourcesProvider.class);

    /**
     * getResourceEntryName throws NotFoundException for an unknown id; getTextInternal catches it,
     * so such ids end in the base-resource fallback, which then throws.
     */
    private final Map<Integer, String> mResIdCache = LazyMap.empty(this::getResourceEntryName);
    private final StringsHolder mStringsHolder;

    ResourcesProvider(Resources resources, StringsHolder stringsHolder) {
        super(resources);
        mStringsHolder = stringsHolder;
    }

    /**
     * Public entry point; rejects null arguments before the package-private constructor runs.
     */
    public static ResourcesProvider create(Resources base, StringsHolder stringsHolder) {
        Objects.requireNonNull(base, "resources are null");
        Objects.requireNonNull(stringsHolder, "stringsHolder is null");

        return new ResourcesProvider(base, stringsHolder);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        // Goes through getText so a dynamic value or a translation-mode marker replaces the
        // package string.
        return getText(id).toString();
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        final String raw = getString(id);
        // Formatting uses the first current locale, so locale-dependent conversions follow the
        // app's language: with German first, "%.1f" and 1.5 give "1,5".
        final Locale locale = ResourcesCompat.getInstance().getCurrentLocales(getBaseResources()).get(0);
        return String.format(locale, raw, formatArgs);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs)
            throws NotFoundException {
        final String raw = getQuantityText(id, quantity).toString();
        final Locale locale = ResourcesCompat.getInstance().getCurrentLocales(getBaseResources()).get(0);
        return String.format(locale, raw, formatArgs);
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        // The quantity reaches StringsHolder as a raw count, so the native layer receives e.g. 3,
        // not a plural category such as "other".
        return getQuantityText(id, quantity).toString();
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        final CharSequence result = getTextInternal(
                id,
                (name) -> mStringsHolder.getText(ResourcesCompat.getInstance().getCurrentLocales(getBaseResources()), name),
                EXCLAMATION_EMOJI
        );

        if (result == null) {
            // null means either no dynamic value or a failure, with translation mode off; the
            // package string is used.
            return super.getText(id);
        }

        return result;
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        final CharSequence result = getTextInternal(
                id,
                (name) -> mStringsHolder.getQuantityText(ResourcesCompat.getInstance().getCurrentLocales(getBaseResources()), name, quantity),
                DOUBLE_EXCLAMATION_EMOJI
        );

        if(result == null)
            return super.getQuantityText(id, quantity);

        return result;
    }

    private CharSequence getTextInternal(int id, Function<String, String> dynamicValueSupplier, String warningEmoji) {
        try {
            String name = getResName(id);

            // Checked before the native lookup, so listed names never reach StringsHolder and
            // never show translation-mode markers.
            if (isSystemValue(name)) {
                return super.getText(id);
            }

            final String dynamicValue = dynamicValueSupplier.apply(name);
            if (dynamicValue != null) {
                // In translation mode the name, wrapped in check marks, replaces the value,
                // marking strings the native layer covers.
                return LocaleUtil.isTranslationModeEnabled()
                        ? HEAVY_CHECKMARK_EMOJI + name + HEAVY_CHECKMARK_EMOJI
                        : dynamicValue;
            }

            if (LocaleUtil.isTranslationModeEnabled()) {
                // The caller's warning marker around the name flags a string with no dynamic
                // value.
                return warningEmoji + name + warningEmoji;
            }
        }
        catch (Throwable ex) {
            // Failures in name resolution, the system check or the supplier are logged; the method
            // then falls through to the skull marker or to null.
            LOG.error(ex);
        }
        if (LocaleUtil.isTranslationModeEnabled()) {
            return SKULL_EMOJI;
        }

        return null;
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        try {
            // A non-null result wins; otherwise the caller's default is returned.
            final CharSequence text = getText(id);
            if(text != null) {
                return text;
            }

            return def;
        }
        catch (Resources.NotFoundException ex) {
            // Unknown ids give the default instead of an exception.
            return def;
        }
        catch (Throwable ex) {
            // Other failures are logged and the base wrapper's default-taking lookup decides the
            // result.
            LOG.error(ex);

            return super.getText(id, def);
        }
    }

    public static boolean isSystemValue(String name)
    {
        // Names matched exactly or by prefix are app configuration, generated Google and Firebase
        // values, and library or platform strings; they are always served from base resources. A
        // prefix test matches whatever follows, so any name starting with "mtrl_" or "config_" is
        // covered.
        return "app_name".equals(name)
                || "safety_net_api_key".equals(name)
                || "captured_image_name".equals(name)
                || "captured_video_name".equals(name)
                || "reset_intent_action".equals(name)
                || "softphone_contact_authority".equals(name)
                || "force_reset_intent_action".equals(name)
                || "media_file_name_formate".equals(name)
                || "recorded_file_name".equals(name)
                || "recording_format_ulaw".equals(name)
                || "recording_format_pcm16".equals(name)
                || "recording_format_opus".equals(name)
                || "release_secret".equals(name)
                || "cloud_cred_placeholder".equals(name)
                || "google_map_key".equals(name)
                || "backup_config_ext".equals(name)
                || "softphone_account_type".equals(name)
                || "google_contacts_client_id".equals(name)
                || "file_uploads".equals(name)
                || "file_group_photos".equals(name)
                || "place_holder_previews".equals(name)
                || "place_holder_files".equals(name)
                || "dir_download".equals(name)
                || "dir_camera".equals(name)
                || name.startsWith("font_")
                || "google_app_id".equals(name)   // google generated resources
                || "google_api_key".equals(name)
                || "firebase_database_url".equals(name)
                || "gcm_defaultSenderId".equals(name)
                || "google_storage_bucket".equals(name)
                || "project_id".equals(name)
                || "com.crashlytics.android.build_id".equals(name)
                || "search_menu_title".equals(name)
                || name.startsWith("abc_")
                || "chip_text".equals(name)
                || name.startsWith("common_google_play_services_")
                || name.startsWith("com.google.firebase.")
                || name.startsWith("androidx_")
                || name.startsWith("mtrl_")
                || name.startsWith("material_")
                || name.startsWith("path_password_")
                || "appbar_scrolling_view_behavior".equals(name)
                || "bottomsheet_action_expand_halfway".equals(name)
                || "bottom_sheet_behavior".equals(name)
                || "character_counter_pattern".equals(name)
                || "character_counter_content_description".equals(name)
                || "character_counter_overflowed_content_description".equals(name)
                || "clear_text_end_icon_content_description".equals(name)
                || "error_icon_content_description".equals(name)
                || "exposed_dropdown_menu_content_description".equals(name)
                || "icon_content_description".equals(name)
                || "item_view_role_description".equals(name)
                || "password_toggle_content_description".equals(name)
                || "common_signin_button_text".equals(name)
                || "common_signin_button_text_long".equals(name)
                || "common_open_on_phone".equals(name)
                || "status_bar_notification_info_overflow".equals(name)
                || name.startsWith("config_"); // android packages
    }

    private String getResName(int id) {
        // The first lookup for an id calls getResourceEntryName; later lookups reuse the cached
        // name.
        return mResIdCache.get(id);
    }
}
