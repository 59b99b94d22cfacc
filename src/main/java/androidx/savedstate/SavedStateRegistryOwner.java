/*
 * Gives performRestore the lifecycle whose state it checks and observes.
 */
package androidx.savedstate;

import androidx.lifecycle.Lifecycle;

/**
 * An owner of saved state, with the lifecycle its registry is restored against.
 */
public interface SavedStateRegistryOwner {
    Lifecycle getLifecycle();
}
