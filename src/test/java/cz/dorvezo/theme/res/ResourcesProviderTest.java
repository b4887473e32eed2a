/*
 * Runs with the fr qualifier and writes a French translations file before each test, then reads
 * strings through AndroidUtil's resources. Names that take native values are expected from the
 * file; all others keep their packaged values. With translation mode on, names are expected
 * wrapped in markers.
 */
package cz.dorvezo.theme.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.preference.PreferenceManager;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.util.LocaleUtil;

import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Dynamic strings and plurals from the native translations, as the app's resources serve them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class ResourcesProviderTest {
    private Resources mResources;

    @Before
    public void setUp() throws IOException {
        try (FileWriter writer = new FileWriter(RuntimeEnvironment.getApplication().getFileStreamPath("translations.properties"))) {
            writer.write("fr.missing_permission=Permission manquante\nfr.recorded_file_name=x_%s\n"
                    + "fr.recording_saved=Enregistr\u00e9 : %s\nfr.voice_messages.other=%d messages vocaux\n");
        }
        // The Application's provider, which reads the current configuration on each lookup.
        mResources = AndroidUtil.getResources();
    }

    @Test
    public void translatedNamesShowTheirValueForTheCurrentLocales() {
        // missing_permission has a French entry, so the native value is used.
        assertEquals("Permission manquante", mResources.getString(R.string.missing_permission));
        assertEquals("Enregistr\u00e9 : a", mResources.getString(R.string.recording_saved, "a"));
        // record has no French entry, so the packaged English value is expected.
        assertEquals("Record", mResources.getText(R.string.record).toString());
        // recorded_file_name keeps its packaged pattern despite the French entry x_%s in the file.
        assertEquals("voice_%s.opus", mResources.getString(R.string.recorded_file_name));
        // For this id the supplied default is expected back.
        assertEquals("def", mResources.getText(0x7f0fffff, "def"));

        // After switching to en the first locale is English, which the file lacks, so the packaged
        // string returns without rebuilding the resources.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals("Recording needs the microphone and storage permissions",
                mResources.getString(R.string.missing_permission));
    }

    @Test
    public void pluralsShowTheQuantitysValueElseThePackagedOne() {
        // French rules put 2 in category other, so fr.voice_messages.other applies and %d becomes
        // 2.
        assertEquals("2 messages vocaux", mResources.getQuantityString(R.plurals.voice_messages, 2, 2));
        // French rules put 1 in category one, which the file lacks, so the packaged plural is
        // used.
        assertEquals("1 voice message", mResources.getQuantityString(R.plurals.voice_messages, 1, 1));
        // Without format arguments the raw pattern comes back, %d included.
        assertEquals("%d voice message", mResources.getQuantityString(R.plurals.voice_messages, 1));
    }

    @Test
    public void translationModeShowsMarkers() {
        // Switches translation mode on through the same preference key LocaleUtil reads.
        PreferenceManager.getDefaultSharedPreferences(AndroidUtil.getContext()).edit()
                .putBoolean(LocaleUtil.TRANSLATION_MODE, true).apply();

        // Names found in the file, names missing from it and plurals each get a different marker
        // around the bare name.
        assertEquals("\u2714\uFE0Fmissing_permission\u2714\uFE0F", mResources.getString(R.string.missing_permission));
        assertEquals("\u2757record\u2757", mResources.getString(R.string.record));
        assertEquals("\u203C\uFE0Fvoice_messages\u203C\uFE0F", mResources.getQuantityText(R.plurals.voice_messages, 1));
        // recorded_file_name stays unmarked even in translation mode.
        assertEquals("voice_%s.opus", mResources.getString(R.string.recorded_file_name));
        // For this id a marker replaces even the supplied default.
        assertEquals("\uD83D\uDC80", mResources.getText(0x7f0fffff, "def"));
    }
}
