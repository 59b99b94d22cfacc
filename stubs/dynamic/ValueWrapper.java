// Stands in for play-services-basement's object wrapper handed across the ads SDK's binder calls.
package dynamic;

/**
 * Holds one value as it is.
 */
public final class ValueWrapper<T> {
    public final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }
}
