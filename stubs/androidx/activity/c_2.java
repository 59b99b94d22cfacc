// Stands in for a string-builder helper of androidx.activity as the shrunk build names it.
package androidx.activity;

public final class c_2 {
    private c_2() {
    }

    /**
     * A builder starting with s.
     */
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
