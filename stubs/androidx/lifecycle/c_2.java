// Stands in for androidx.lifecycle's CloseableCoroutineScope (a view model's scope).
package androidx.lifecycle;

import eventloop.a0_2;

import x5.f_2;

/**
 * A scope over a given context.
 */
public final class c_2 implements a0_2 {
    public final f_2 context;

    public c_2(f_2 context) {
        this.context = context;
    }
}
