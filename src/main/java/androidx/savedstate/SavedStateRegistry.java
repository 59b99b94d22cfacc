/*
 * Holds the registry's state for SavedStateRegistryController: performRestore sets restoredState
 * and isRestored, and performSave walks components.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The saved-state registry: its providers by key, the bundle it was restored from, and whether a
 * restore has happened.
 */
public final class SavedStateRegistry {
    public final SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
    /**
     * Stays null until a restore finds a bundle stored under the registry key.
     */
    public Bundle restoredState;
    public boolean isRestored;

    /**
     * Gives the state to save under its key.
     */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
