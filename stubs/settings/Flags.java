// Stands in for the ads SDK's process-wide debug-logging switch.
package settings;

import java.util.concurrent.atomic.AtomicReference;

public final class Flags {
    /**
     * Off until set; debug lines are dropped while it is false.
     */
    public static final AtomicReference<Boolean> debugLogging = new AtomicReference<>(Boolean.FALSE);

    private Flags() {
    }
}
