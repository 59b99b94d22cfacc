/*
 * Keeps the registry that performRestore attaches to the owner's lifecycle; it holds only that
 * reference and adds no callbacks.
 */
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observer that ties a restored registry to its owner's lifecycle.
 */
public final class SavedStateRegistryObserver implements LifecycleObserver {
    public final SavedStateRegistry registry;

    public SavedStateRegistryObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
