// Stands in for kotlinx.coroutines.CoroutineScope.
package coroutines;

/**
 * Something coroutines are launched in.
 */
public interface CoroutineScope {
}
