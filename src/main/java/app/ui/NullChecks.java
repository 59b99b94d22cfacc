/*
 * Throws ClassCastException for any non-null value; null passes without effect.
 */
package app.ui;

public final class NullChecks {
    public static void assertNull(Object value) throws ClassCastException {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
