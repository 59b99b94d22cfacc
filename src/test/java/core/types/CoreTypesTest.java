/*
 * Plain JUnit tests of the value semantics of Pair, Result.Failure and SynchronizedLazy: equality,
 * hash codes, string forms, failure detection, and lazy initialisation that retries after a
 * failure and runs only once after success.
 */
package core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CoreTypesTest {
    @Test
    public void pairComparesBothComponents() {
        assertEquals(new Pair<>("a", null), new Pair<>("a", null));
        assertNotEquals(new Pair<>("a", 1), new Pair<>("a", 2));
        assertNotEquals(new Pair<>("a", 1), "(a, 1)");
        // 67 = 31 * 2 + 5, so the components' hashes are combined with a factor of 31 and a null
        // component counts as 0.
        assertEquals(67, new Pair<>(2, 5).hashCode());
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(a, null)", new Pair<>("a", null).toString());
    }

    @Test
    public void resultTellsFailureFromValue() {
        IllegalStateException e = new IllegalStateException("x");
        assertSame(e, Result.exceptionOrNull(new Result.Failure(e)));
        // exceptionOrNull returns an exception only from a Failure; a bare exception or null gives
        // null.
        assertNull(Result.exceptionOrNull(e));
        assertNull(Result.exceptionOrNull(null));
        assertEquals(new Result.Failure(e), new Result.Failure(e));
        // Throwable equality is identity, so two equal-looking exceptions make unequal Failures,
        // and the hash is the exception's own hash.
        assertNotEquals(new Result.Failure(e), new Result.Failure(new IllegalStateException("x")));
        assertEquals(e.hashCode(), new Result.Failure(e).hashCode());
        assertEquals("Failure(java.lang.IllegalStateException: x)", new Result.Failure(e).toString());
    }

    @Test
    public void synchronizedLazyComputesOnceAndRetriesAFailure() {
        int[] runs = {0};
        // The first run throws and the failure is not stored, so the next getValue runs the
        // initializer again and gets "v2"; after that success the value is reused, runs stays at 2
        // and the initializer reference is cleared.
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> {
            if (runs[0]++ == 0) {
                throw new IllegalStateException("first");
            }
            return "v" + runs[0];
        }, null, 2);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, runs[0]);
        try {
            lazy.getValue();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Lazy value not initialized yet.", lazy.toString());
        }
        assertEquals("v2", lazy.getValue());
        assertEquals("v2", lazy.getValue());
        assertEquals("v2", lazy.toString());
        assertEquals(2, runs[0]);
        assertNull(lazy.initializer);
    }
}
