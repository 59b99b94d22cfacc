// Stands in for the ads SDK's value-producing function (play-services-ads internals).
package h3;

/**
 * A function of no arguments that produces a value.
 */
public interface s31 {
    Object a() throws Exception;
}
