package app.ui;

public final class NullChecks {
    /**
     * Returns normally only for null. Any other argument throws ClassCastException.
     */
    public static void assertNull(Object it) throws ClassCastException {
        if (it != null) {
            throw new ClassCastException();
        }
    }
}
