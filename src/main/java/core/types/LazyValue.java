/*
 * Fixes only the accessor; implementations decide when getValue computes.
 */
package core.types;

/**
 * A value computed on first use.
 */
public interface LazyValue<T> {
    T getValue();
}
