// Stands in for kotlinx.coroutines.GlobalScope.
package coroutines;

/**
 * The scope bound to no job: coroutines launched in it live as long as the process.
 */
public final class GlobalCoroutineScope implements CoroutineScope {
    public static final GlobalCoroutineScope instance = new GlobalCoroutineScope();

    private GlobalCoroutineScope() {
    }
}
