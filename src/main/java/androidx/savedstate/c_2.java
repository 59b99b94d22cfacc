package androidx.savedstate;

import androidx.lifecycle.h_2;

/**
 * An owner of saved state, with the lifecycle its registry is restored against.
 */
public interface c_2 {
    h_2 getLifecycle();
}
