/*
 * Recording holds at most one active file in static fields: start creates the file only when none
 * is active, and stop writes the format name into it and clears the field.
 */
package cz.dorvezo.libsoftphone;

import android.preference.PreferenceManager;

import cz.dorvezo.ali.AndroidUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * Stand-in for the native engine, which can't be had here; its recorder is a device, so no audio
 * is captured: a recording file holds only its format's name, written when it stops.
 */
public final class Instance {
    public static final Preferences preferences = new Preferences();

    public static final class Recording {
        private static File sFile;
        private static String sFormat;

        /** Creates the file; false when it can't or a recording runs already. */
        public static boolean start(File file, String format) {
            if (sFile != null) {
                return false;
            }
            try {
                new FileOutputStream(file).close();
                sFile = file;
                sFormat = format;
                return true;
            } catch (IOException ex) {
                return false;
            }
        }

        public static boolean isRecording() {
            return sFile != null;
        }

        /** Flushes the recording into its file, as an encoder does when it stops. */
        public static void stop() {
            try (FileOutputStream output = new FileOutputStream(sFile)) {
                output.write(sFormat.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // The recording is over either way.
            }
            sFile = null;
        }
    }

    public static final class Preferences {
        /** The app's preference key of the recording storage setting. */
        public static final String RECORDING_STORAGE = "recording_storage";

        /** Where recordings are stored, "recording(internal)" when unset. */
        @SuppressWarnings("deprecation")
        public final Supplier<String> recordingStorage = () -> PreferenceManager
                .getDefaultSharedPreferences(AndroidUtil.getContext())
                .getString(RECORDING_STORAGE, "recording(internal)");
    }
}
