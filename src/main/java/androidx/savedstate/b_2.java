package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.h_2;
import androidx.lifecycle.n_2;

import java.util.Map;
import java.util.Objects;

public final class b_2 {
    public final c_2 a;
    public final a_2 b;

    public b_2(c_2 owner) {
        this.a = owner;
        this.b = new a_2();
    }

    // Restores the registry from the saved bundle; only allowed while the owner is still initializing.
    public void a(Bundle bundle) {
        h_2 lifecycle = this.a.getLifecycle();
        n_2 castToImpl = (n_2) lifecycle;
        // The Recreator observer and the restore must be attached while the lifecycle is still
        // INITIALIZED.
        if (!(castToImpl.b == h_2.c_2.INITIALIZED)) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
        }
        lifecycle.a(new Recreator(this.a));
        a_2 registry = this.b;
        // A second restore is rejected; c records that a restore has already happened.
        if (!(!registry.c)) {
            throw new IllegalStateException("SavedStateRegistry was already restored.".toString());
        }
        if (bundle != null) {
            registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // Set only after the observer is registered, so a throw above leaves the registry
        // unrestored.
        registry.c = true;
    }

    // Writes the restored state and every provider's state into the outgoing bundle.
    public void b(Bundle bundle) {
        a_2 registry = this.b;
        Objects.requireNonNull(registry);
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = registry.b;
        if (bundle3 != null) {
            // Restored state that no provider consumed is carried forward, so it survives another
            // save.
            bundle2.putAll(bundle3);
        }
        n.b_2.d_2 iterator = registry.a.e();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Provider bundles are written after the copied state, so a provider's key replaces
            // restored data stored under the same key.
            bundle2.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
    }
}
