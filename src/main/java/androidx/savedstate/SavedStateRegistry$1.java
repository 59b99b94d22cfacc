package androidx.savedstate;

import androidx.lifecycle.h_2;

/**
 * Observer that ties a restored registry to its owner's lifecycle.
 */
public final class SavedStateRegistry$1 implements h_2.Observer {
    public final a_2 a;

    public SavedStateRegistry$1(a_2 registry) {
        this.a = registry;
    }
}
