/*
 * The private constructor keeps INSTANCE the only object, so an identity check against it is
 * reliable.
 */
package core.types;

/**
 * Marks a lazy value that has not been computed yet, compared by identity only.
 */
public final class UNINITIALIZED_VALUE {
    public static final UNINITIALIZED_VALUE INSTANCE = new UNINITIALIZED_VALUE();

    private UNINITIALIZED_VALUE() {
    }
}
