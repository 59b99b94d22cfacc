// Stands in for the ads SDK's listenable future (play-services-ads internals).
package h3;

import java.util.concurrent.Future;

/**
 * The pending result of an ads task.
 */
public interface wa1<V> extends Future<V> {
}
