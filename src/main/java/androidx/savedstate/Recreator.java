/*
 * Keeps the owner whose lifecycle gets this observer; performRestore creates one just before
 * restoring the registry.
 */
package androidx.savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observer attached to the owner's lifecycle when its registry is restored.
 */
public final class Recreator implements LifecycleObserver {
    public final SavedStateRegistryOwner owner;

    public Recreator(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }
}
