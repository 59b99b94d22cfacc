/*
 * Moves one owner's registry through a save and restore cycle. performRestore must run once, while
 * the owner's lifecycle is still INITIALIZED. It takes the registry's bundle out of the incoming
 * state and adds the two observers. performSave later builds a fresh bundle from the leftover
 * restored state and each provider's output. It stores that bundle under the same key
 * performRestore reads.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;
import java.util.Objects;

public final class SavedStateRegistryController {
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    // Restores the registry from the saved bundle; only allowed while the owner is still initializing.
    public void performRestore(Bundle bundle) {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // The cast assumes the owner's lifecycle is a LifecycleRegistry; any other Lifecycle makes
        // it throw ClassCastException.
        LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycle;
        // The Recreator observer and the restore must be attached while the lifecycle is still
        // INITIALIZED.
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.owner));
        SavedStateRegistry registry = this.savedStateRegistry;
        // A second restore is rejected; isRestored records that a restore has already happened.
        if (registry.isRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (bundle != null) {
            // A null bundle leaves restoredState null, and so does a bundle without this key,
            // since getBundle then returns null.
            registry.restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistryObserver(registry));
        // Set only after the observer is registered, so a throw above leaves the registry
        // unrestored.
        registry.isRestored = true;
    }

    // Writes the restored state and every provider's state into the outgoing bundle.
    public void performSave(Bundle bundle) {
        SavedStateRegistry registry = this.savedStateRegistry;
        Objects.requireNonNull(registry);
        Bundle savedState = new Bundle();
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            // Restored state that no provider consumed is carried forward, so it survives another
            // save.
            savedState.putAll(restoredState);
        }
        // iteratorWithAdditions also visits providers added to components while this loop is
        // running.
        SafeIterableMap.IteratorWithAdditions iterator = registry.components.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Provider bundles are written after the copied state, so a provider's key replaces
            // restored data stored under the same key.
            savedState.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Written under the key performRestore reads, so the next restore finds this bundle.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
    }
}
