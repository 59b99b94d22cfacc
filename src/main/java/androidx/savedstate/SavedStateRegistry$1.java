package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observer that ties a restored registry to its owner's lifecycle.
 */
public final class SavedStateRegistry$1 implements LifecycleObserver {
    public final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
