/*
 * Tests the top-level helpers of SecurityUtilsKt: JSON parsing that never throws, byte and buffer
 * XOR with bounds checks, the transient code check, ABI detection from a library file header, task
 * creation on an executor, coroutine exception routing and the per-ViewModel coroutine scope. The
 * logger records each event as its code and message so the tests can assert the exact log. The ABI
 * test works in the Robolectric app's data directory and builds its lib folder and library files
 * step by step.
 */
package app.security;

import static app.security.SecurityUtilsKt.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.CloseableCoroutineScope;
import app.coroutine.HandlerContext;
import coroutines.*;
import adsinternal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SecurityUtilsKtTest {
    private final List<String> log = new ArrayList<>();
    /**
     * Records each event as the code, a space and the message.
     */
    private final EventLogger logger = new EventLogger() {
        @Override
        public void logEvent(int code, String message) {
            log.add(code + " " + message);
        }
    };

    @Test
    public void jsonParsesOrGivesEmpty() {
        // Numbers come back as Double, and null values are dropped from the map.
        assertEquals(Map.of("a", 1.0, "c", "x"), parseJsonToMap("{\"a\":1,\"b\":null,\"c\":\"x\"}"));
        // Malformed or empty input gives an empty map rather than an exception.
        assertTrue(parseJsonToMap("{bad").isEmpty() && parseJsonToMap("").isEmpty());
        // List items become strings, so a number turns into its Double text. A null entry stops
        // the list, so b is lost.
        assertEquals(List.of("a", "2.0"), parseJsonToList("[\"a\",2]"));
        assertEquals(List.of("a"), parseJsonToList("[\"a\",null,\"b\"]"));
        assertTrue(parseJsonToList("[").isEmpty());
    }

    @Test
    public void bytesDecodeJoinAndXor() throws Exception {
        // The payload drops four characters at each end. abcdSGk=wxyz decodes its middle part, and
        // abcdwxyz, whose middle is empty, adds nothing to the expected text.
        assertEquals("Hi", decodeBase64Payload("abcdSGk=wxyz") + decodeBase64Payload("abcdwxyz"));
        // A middle part that is not valid Base64 throws.
        assertThrows(IllegalArgumentException.class, () -> decodeBase64Payload("abcd*=*=wxyz"));
        byte[] x = {1, 2, 3}, y = {3, 3};
        assertArrayEquals(x, concatenateBytes(new byte[]{1, 2}, new byte[0], new byte[]{3}));
        // Two bytes of x starting at index 1 are XORed with y starting at index 0: 2^3 is 1 and
        // 3^3 is 0.
        assertArrayEquals(new byte[]{1, 0}, xorBytes(x, 1, y, 0, 2));
        // Arrays of the same length are XORed pair by pair: 1^3 is 2 and 2^3 is 1.
        assertArrayEquals(new byte[]{2, 1}, xorSameLength(new byte[]{1, 2}, y));
        ByteBuffer out = ByteBuffer.allocate(3).put((byte) 9), bx = ByteBuffer.wrap(x);
        // Writes 2 XORed bytes after the 9 already in out and moves bx forward by 2.
        xorBuffers(out, bx, ByteBuffer.wrap(y), 2);
        assertTrue(Arrays.equals(new byte[]{9, 2, 1}, out.array()) && bx.position() == 2);
        // Each case must throw IllegalArgumentException: a range past the end of x, unequal
        // lengths, a full out buffer, or a negative count.
        for (Runnable r : new Runnable[]{() -> xorBytes(x, 2, y, 0, 2), () -> xorSameLength(x, y),
                () -> xorBuffers(out, bx, ByteBuffer.wrap(y), 1), () -> xorBuffers(out, bx, bx, -1)}) {
            assertThrows(IllegalArgumentException.class, r::run);
        }
    }

    @Test
    public void transientCodes() {
        String codes = "";
        for (int c = -1; c < 10; c++) {
            // Collects each code from -1 to 9 that counts as transient; only 3, 5, 6 and 7 do.
            codes += isTransientCode(c) ? c : "";
        }
        assertEquals("3567", codes);
    }

    @Test
    public void detectAbiReadsTheLibraryHeader() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File lib = new File(ctx.getApplicationInfo().dataDir, "lib"), so = new File(lib, "a.SO");
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        // With no lib directory, the ABI comes from the supported ABI list, and x86_64 gives 7.
        assertEquals(7, detectAbi(ctx, logger));
        assertTrue(lib.mkdirs());
        ShadowBuild.setSupportedAbis(new String[]{"mips"});
        // With an empty lib directory and an unknown ABI the result is 1, and a 4007 debug event
        // is logged.
        assertEquals(1, detectAbi(ctx, logger));
        assertEquals(List.of("5017 No lib/", "5018 X86_64", "5017 No .so"), log.subList(0, 3));
        assertTrue(log.get(3).startsWith("4007 os.arch:") && log.get(3).endsWith(";dbg:mips;"));
        // {e_machine, abi}; 0x2800 is 40 read with the big-endian flag set
        for (int[] c : new int[][]{{3, 5}, {40, 3}, {62, 7}, {183, 6}, {8, 1}, {0x2800, 1}}) {
            byte[] header = new byte[20];
            // Byte 5 is the ELF data encoding (1 little-endian, 2 big-endian), and byte 18 is the
            // low byte of e_machine.
            header[5] = (byte) (c[0] == 0x2800 ? 2 : 1);
            header[18] = (byte) c[0];
            Files.write(so.toPath(), header);
            log.clear();
            assertEquals(c[1], detectAbi(ctx, logger));
            // A known machine logs one event; an unknown one logs two, the header dump and then
            // UNSUPPORTED.
            assertEquals(c[1] == 1 ? 2 : 1, log.size());
        }
        // The last case was big-endian, so the dump shows byte 5 as 2.
        assertTrue(log.get(0).contains(";ELF:[0, 0, 0, 0, 0, 2, ") && log.get(1).equals("5018 UNSUPPORTED"));
        // A 19-byte file ends before e_machine is complete, so it gives 1 and logs only
        // UNSUPPORTED.
        Files.write(so.toPath(), new byte[19]);
        log.clear();
        assertEquals(1, detectAbi(ctx, logger));
        assertEquals(List.of("5018 UNSUPPORTED"), log);
        // A directory named d.so makes the read fail with FileNotFoundException, which appears in
        // the debug text.
        assertTrue(so.delete() && new File(lib, "d.so").mkdir());
        assertEquals(1, detectAbi(ctx, logger));
        assertTrue(log.get(1).contains("dbg:java.io.FileNotFoundException"));
    }

    @Test
    public void tasksRunTheirCallableOnTheExecutor() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        TaskKind type = new TaskKind("t");
        TaskRecord task = createTaskFromFunction(Thread::currentThread, new ListeningExecutorService(pool), "tag", type);
        // The callable runs on the pool thread, not on the caller's thread.
        assertNotSame(Thread.currentThread(), task.future.get());
        // A new task keeps its type and tag by identity, starts in CREATED and has no inputs.
        assertTrue(task.type == type && task.tag == "tag" && task.state == TaskKind.CREATED && task.inputs.isEmpty());
        assertEquals(5, createTaskFromCallable(() -> 5, new ListeningExecutorService(pool), null, type).future.get());
        // createTask wraps an existing future without replacing it.
        assertSame(task.future, createTask(task.future, null, type).future);
        pool.shutdown();
    }

    @Test
    public void coroutineExceptionsGoToTheHandlerOrTheThread() {
        List<Throwable> uncaught = new ArrayList<>(), handled = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        RuntimeException th = new RuntimeException("th"), other = new IllegalStateException();
        try {
            // The order matters for the index checks below: a handler that accepts, a context with
            // no handler, a handler that throws another exception, and a handler that rethrows th.
            handleCoroutineException((CoroutineExceptionHandler) (c, e) -> handled.add(e), th);
            handleCoroutineException(new JobImpl(null), th);
            handleCoroutineException((CoroutineExceptionHandler) (c, e) -> { throw other; }, th);
            handleCoroutineException((CoroutineExceptionHandler) (c, e) -> { throw th; }, th);
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(th), handled);
        // The no-handler case and the rethrow case both send th itself to the thread.
        assertTrue(uncaught.size() == 3 && uncaught.get(0) == th && uncaught.get(2) == th);
        // When the handler throws something else, the thread gets a new exception caused by it,
        // with th attached as suppressed.
        assertTrue(uncaught.get(1).getCause() == other && uncaught.get(1).getSuppressed()[0] == th);
    }

    @Test
    public void oneScopePerViewModel() {
        ViewModel vm = new ViewModel() {}, other = new ViewModel() {};
        // The first call creates the scope, and later calls for the same ViewModel return that
        // same scope.
        CloseableCoroutineScope scope = (CloseableCoroutineScope) getViewModelCoroutineScope(vm);
        assertSame(scope, getViewModelCoroutineScope(vm));
        assertNotSame(scope, getViewModelCoroutineScope(other));
        // The scope holds an active Job and runs on the main handler's immediate dispatcher.
        assertTrue(scope.context.get(Job.Key).isActive() && scope.context.get(CoroutineDispatcher.Key) == HandlerContext.Main.getImmediate());
    }
}
