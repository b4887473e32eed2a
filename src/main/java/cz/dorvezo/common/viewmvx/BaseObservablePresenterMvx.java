/*
 * Subclasses get an owner whose lifecycle events are all forwarded to onLifecycleEvent, which they
 * override. They notify the listeners returned by getListeners.
 */
package cz.dorvezo.common.viewmvx;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A presenter that follows its owner's lifecycle and keeps listeners.
 */
public abstract class BaseObservablePresenterMvx<L> {
    /**
     * Keeps registration order, and a listener registered twice is kept once.
     */
    private final Set<L> mListeners = new LinkedHashSet<>();

    protected BaseObservablePresenterMvx(@NonNull LifecycleOwner owner) {
        // The observer is added from the constructor, so it is in place before any subclass field
        // is set; the owner's lifecycle keeps a reference to this presenter.
        owner.getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleEvent);
    }

    /** Each lifecycle event of the owner. */
    public void onLifecycleEvent(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }

    public void registerListener(L listener) {
        mListeners.add(listener);
    }

    protected Set<L> getListeners() {
        return mListeners;
    }
}
