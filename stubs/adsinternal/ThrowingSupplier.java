// Stands in for the ads SDK's value-producing function (play-services-ads internals).
package adsinternal;

/**
 * A function of no arguments that produces a value.
 */
public interface ThrowingSupplier {
    Object get() throws Exception;
}
