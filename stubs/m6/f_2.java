// Stands in for kotlinx.coroutines.CancellableContinuation.
package m6;

import x5.d_2;

/**
 * A continuation a delay resumes through f once its time has passed.
 */
public interface f_2<T> extends d_2<T> {
}
