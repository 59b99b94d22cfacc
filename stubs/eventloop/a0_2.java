// Stands in for kotlinx.coroutines.CoroutineScope.
package eventloop;

/**
 * Something coroutines are launched in.
 */
public interface a0_2 {
}
