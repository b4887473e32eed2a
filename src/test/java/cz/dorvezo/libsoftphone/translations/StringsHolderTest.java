/*
 * Writes translations.properties into the files dir that NativeTranslations reads. Through the
 * StringsHolder the Application registered, it checks which locales are supported and which names
 * take native values. It also checks that a rewritten file is seen only after reset.
 */
package cz.dorvezo.libsoftphone.translations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.dorvezo.app.Application;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's StringsHolder: supported locales, local defaults and reset. */
@RunWith(RobolectricTestRunner.class)
public class StringsHolderTest {
    private static final List<Locale> FRENCH = List.of(Locale.FRENCH);

    private static void write(String translations) throws IOException {
        try (FileWriter writer = new FileWriter(RuntimeEnvironment.getApplication().getFileStreamPath("translations.properties"))) {
            writer.write(translations);
        }
    }

    @Test
    public void servesNativeValuesLocalDefaultsAndTheNewFileAfterReset() throws IOException {
        final StringsHolder holder = Application.getService(StringsHolder.class);
        // With no file written yet, the expected set is only the JVM default locale.
        assertEquals(Collections.singleton(Locale.getDefault()), holder.getSupportedLocales());

        write("fr.record=Enregistrer\nfr.application_id=native\nde.record=Aufnehmen\n");
        // Supported locales come from the key prefixes before the first dot: fr and de.
        assertEquals(Set.of(Locale.FRENCH, Locale.GERMAN), holder.getSupportedLocales());
        assertEquals("Enregistrer", holder.getText(FRENCH, "record"));
        // application_id keeps its packaged value although the file has a French entry for it.
        assertEquals("cz.dorvezo.softphone.cloudphone", holder.getText(FRENCH, "application_id"));
        // A name absent from the file still yields a value.
        assertNotNull(holder.getText(FRENCH, "bg_permission_option_label"));

        write("fr.record=Enregistrement\n");
        // Still the first file's value after the rewrite, so the holder keeps values until reset.
        assertEquals("Enregistrer", holder.getText(FRENCH, "record"));
        holder.reset();
        assertEquals("Enregistrement", holder.getText(FRENCH, "record"));
        // Still the packaged value after reset, though the new file no longer has the entry
        // either.
        assertEquals("cz.dorvezo.softphone.cloudphone", holder.getText(FRENCH, "application_id"));
    }
}
