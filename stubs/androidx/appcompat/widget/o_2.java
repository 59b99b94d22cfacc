// Stands in for the Kotlin standard library's lazy() factory as the app's shrunk build names it.
package androidx.appcompat.widget;

import core.types.LazyValue;
import core.types.SynchronizedLazy;

import kotlin.jvm.functions.Function0;

public final class o_2 {
    private o_2() {
    }

    /**
     * A lazy value guarded by a lock, computed by initializer on first use.
     */
    public static <T> LazyValue<T> c(Function0<? extends T> initializer) {
        return new SynchronizedLazy<T>(initializer, null, 2);
    }
}
