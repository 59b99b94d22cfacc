/*
 * Holds a value that is built by a supplied initializer on the first getValue call, using
 * double-checked locking. The volatile _value is read without a lock, which makes the call fast
 * once the value is set. Otherwise getValue enters a block synchronized on the instance, checks
 * the value again and runs the initializer. Once the initializer returns, it is dropped so it can
 * be collected.
 */
package core.types;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Lazily computes its value once, guarded by a lock.
 */
public final class SynchronizedLazy<T> implements LazyValue<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * Holds UNINITIALIZED_VALUE.INSTANCE until the initializer has returned; it is volatile so the
     * unlocked read in getValue sees a value that was published under the lock.
     */
    public volatile Object _value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer, Object lock, int mask) {
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        // the given lock and mask are ignored; the instance itself is the lock
        this.lock = this;
    }

    @Override
    public String toString() {
        // Only reports an existing value and never triggers initialization itself.
        return _value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Object value = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return (T) value;
        }
        Object result;
        synchronized (lock) {
            // Reads again under the lock, because another thread may have stored the value while
            // this one waited.
            result = this._value;
            if (result == uninitialized) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                result = initializer.invoke();
                this._value = result;
                // Cleared only after a successful run; if invoke throws, _value stays
                // uninitialized and the next getValue calls the initializer again.
                this.initializer = null;
            }
        }
        return (T) result;
    }
}
