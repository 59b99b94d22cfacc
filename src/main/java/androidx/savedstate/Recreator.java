package androidx.savedstate;

import androidx.lifecycle.h_2;

/**
 * Observer attached to the owner's lifecycle when its registry is restored.
 */
public final class Recreator implements h_2.Observer {
    public final c_2 a;

    public Recreator(c_2 owner) {
        this.a = owner;
    }
}
