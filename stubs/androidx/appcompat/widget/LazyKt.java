// Stands in for the Kotlin standard library's lazy() factory (kotlin.LazyKt), in the package its callers name.
package androidx.appcompat.widget;

import core.types.LazyValue;
import core.types.SynchronizedLazy;

import kotlin.jvm.functions.Function0;

public final class LazyKt {
    private LazyKt() {
    }

    /**
     * A lazy value guarded by a lock, computed by initializer on first use.
     */
    public static <T> LazyValue<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<T>(initializer, null, 2);
    }
}
