// Stands in for kotlinx.coroutines' debug strings (DebugStringsKt).
package eventloop;

public final class c0_2 {
    private c0_2() {
    }

    /**
     * The simple name of the object's class.
     */
    public static String a(Object object) {
        return object.getClass().getSimpleName();
    }

    /**
     * The object's identity hash in hex.
     */
    public static String b(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
