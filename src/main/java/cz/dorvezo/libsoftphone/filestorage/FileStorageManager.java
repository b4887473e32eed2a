/*
 * Gives recordings and other work files a place in the cache dir, then moves a finished file,
 * under the same name, into lasting storage. Lasting storage is the internal files dir or the
 * external app files dir, chosen by category.
 */
package cz.dorvezo.libsoftphone.filestorage;

import android.content.Context;
import android.net.Uri;

import cz.dorvezo.ali.AndroidUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's files: cache files for work in progress and lasting storage for finished ones.
 */
public final class FileStorageManager {
    /** Category of a saved file in the app's internal files dir; any other is the external one. */
    public static final int CATEGORY_INTERNAL = 2;

    private static final FileStorageManager INSTANCE = new FileStorageManager();

    public static FileStorageManager getInstance() {
        return INSTANCE;
    }

    /** A file of that name in the app's cache dir. */
    public File createCacheFile(String name) {
        // Only builds the path: nothing is created, and an existing file of that name is left as
        // it is.
        return new File(AndroidUtil.getContext().getCacheDir(), name);
    }

    /** Moves the file into the category's dir, whatever its type; the saved file's Uri, null when it can't. */
    public Uri save(File file, int type, int category) {
        final Context context = AndroidUtil.getContext();
        // getExternalFilesDir(null) can return null when shared storage is unavailable, which the
        // check below turns into a null Uri.
        final File dir = category == CATEGORY_INTERNAL ? context.getFilesDir() : context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        // The saved name equals the cache name, so saving a second file of the same name replaces
        // the first because of REPLACE_EXISTING.
        final File saved = new File(dir, file.getName());
        try {
            // Files.move renames within one file system and otherwise copies and deletes; any
            // IOException yields null instead of propagating.
            Files.move(file.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Uri.fromFile(saved);
        } catch (IOException ex) {
            return null;
        }
    }
}
