// Stands in for kotlinx.coroutines' debug strings (DebugStringsKt).
package coroutines;

public final class DebugStringsKt {
    private DebugStringsKt() {
    }

    /**
     * The simple name of the object's class.
     */
    public static String getClassSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    /**
     * The object's identity hash in hex.
     */
    public static String getHexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
