// Stands in for the ads SDK's listenable future (play-services-ads internals).
package adsinternal;

import java.util.concurrent.Future;

/**
 * The pending result of an ads task.
 */
public interface ListenableFuture<V> extends Future<V> {
}
