// Stands in for the ads SDK's function-to-callable adapter (play-services-ads internals).
package adsinternal;

import java.util.concurrent.Callable;

/**
 * A callable that returns what the wrapped function produces.
 */
public final class CallableAdapter implements Callable<Object> {
    private final ThrowingSupplier function;

    public CallableAdapter(ThrowingSupplier function) {
        this.function = function;
    }

    @Override
    public Object call() throws Exception {
        return function.get();
    }
}
