// Stands in for kotlin.coroutines.EmptyCoroutineContext.
package x5;

/**
 * The context with no elements.
 */
public final class g_2 implements f_2 {
    public static final g_2 g = new g_2();

    private g_2() {
    }

    @Override
    public <E extends b_2> E get(c_2<E> key) {
        return null;
    }
}
