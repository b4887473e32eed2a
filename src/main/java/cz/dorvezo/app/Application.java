/*
 * Wires the app at start. onCreate stores itself as the shared context, builds a StringsHolder and
 * wraps the packaged resources in a ResourcesProvider fed by it. It then registers the holder and
 * a RecordingPlayer in a static registry keyed by class, which any code, tests included, can read
 * or replace.
 */
package cz.dorvezo.app;

import android.content.res.Resources;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.libsoftphone.translations.StringsHolder;
import cz.dorvezo.softphone.util.RecordingPlayer;
import cz.dorvezo.theme.res.ResourcesProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: creates its services, and serves its resources through a ResourcesProvider.
 */
public class Application extends android.app.Application {
    /**
     * Static, so it is not tied to one Application object; a later put for the same class replaces
     * the earlier service.
     */
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    private ResourcesProvider mResources;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidUtil.setContext(this);
        final StringsHolder stringsHolder = new StringsHolder();
        // Uses super because this class's own getResources returns the provider once it is set,
        // and the provider must wrap the packaged resources.
        mResources = ResourcesProvider.create(super.getResources(), stringsHolder);
        putService(StringsHolder.class, stringsHolder);
        putService(RecordingPlayer.class, new RecordingPlayer());
    }

    @Override
    public Resources getResources() {
        // Falls back to the packaged resources while onCreate has not yet built the provider.
        return mResources != null ? mResources : super.getResources();
    }

    /** The service registered for that class. */
    public static <T> T getService(Class<T> type) {
        // Class.cast checks the stored object's type; a class that was never registered gives
        // null.
        return type.cast(sServices.get(type));
    }

    public static <T> void putService(Class<T> type, T service) {
        sServices.put(type, service);
    }
}
