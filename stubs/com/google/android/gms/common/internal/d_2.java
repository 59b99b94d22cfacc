// Stands in for play-services-basement's Preconditions (obfuscated, not served).
package com.google.android.gms.common.internal;

public final class d_2 {

    private d_2() {
    }

    /** Returns {@code value}, or throws NullPointerException with {@code message} when it is null. */
    public static <T> T f(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
