// Stands in for the ads SDK's function-to-callable adapter (play-services-ads internals).
package l2;

import h3.s31;

import java.util.concurrent.Callable;

/**
 * A callable that returns what the wrapped function produces.
 */
public final class v0_2 implements Callable<Object> {
    private final s31 function;

    public v0_2(s31 function) {
        this.function = function;
    }

    @Override
    public Object call() throws Exception {
        return function.a();
    }
}
