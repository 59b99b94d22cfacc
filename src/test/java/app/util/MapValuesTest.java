/*
 * Tests the static MapValues helpers. These are typed readers that pull ints, longs, strings and
 * string lists out of a loosely typed map, a config loader and a file loader, wrappers for
 * coroutine results, 16-byte block doubling and padding, theme colour and attribute lookups, and a
 * debug logger gated by a flag. Most tests read the shared map of mixed value kinds; one adds odd
 * entries to it, which is harmless because JUnit builds a fresh instance for each test.
 * Robolectric supplies the application, its files directory, the theme and log capture.
 */
package app.util;

import static app.util.MapValues.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.xiao.gfw.vray.VrayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import core.types.Result;
import coroutines.Failure;
import coroutines.ResultHandler;
import output.TextSink;
import settings.Flags;

@RunWith(RobolectricTestRunner.class)
public class MapValuesTest {
    /**
     * Each key holds a different kind: a numeric string, doubles inside and beyond int range, a
     * float, an int, a long just above 2^32, an 11-digit string and a list containing a null.
     */
    private final Map<String, Object> map = new HashMap<>(Map.of("s", "42", "d", 2.5, "big", 3.0E9,
            "neg", -3.0E9, "f", 2.5f, "i", 7, "l", 4294967297L, "ls", "12345678901", "list",
            Arrays.asList("a", 1.0, null)));

    @Test
    public void readersTakeEachValueKind() {
        int[] ints = {getInt(map, "s"), getInt(map, "d"), getInt(map, "big"), getInt(map, "neg"),
                getInt(map, "f"), getInt(map, "i"), getInt(map, "l")};
        // Traced: "s" parses to 42; 2.5 as double or float rounds to 3; ±3.0E9 clamp to
        // Integer.MAX_VALUE and MIN_VALUE; but the long 4294967297 (2^32 + 1) gives 1, so a long
        // is truncated rather than clamped.
        assertArrayEquals(new int[]{42, 3, Integer.MAX_VALUE, Integer.MIN_VALUE, 3, 7, 1}, ints);
        long[] longs = {getLong(map, "ls"), getLong(map, "d"), getLong(map, "f"), getLong(map, "l")};
        // getLong keeps the 11-digit string and the 2^32 + 1 long whole, still rounds 2.5 up to 3,
        // and roundToLong clamps 1e30 to Long.MAX_VALUE.
        assertArrayEquals(new long[]{12345678901L, 3, 3, 4294967297L}, longs);
        assertEquals(Long.MAX_VALUE, roundToLong(1e30));
        assertEquals("42|2.5|7", getString(map, "s") + "|" + getString(map, "d") + "|" + getString(map, "i"));
        // Every list element becomes text: the double 1.0 becomes "1.0" and null becomes the
        // string "null".
        assertEquals("[\"a\",\"1.0\",\"null\"]", toJsonString(getStringList(map, "list")));
    }

    @Test
    public void readersFallBackOnBlankMissingOrOddValues() {
        // A blank key, a missing key, a non-integer string ("1.5") and a boolean all give the
        // sentinel -123456 from both getInt and getLong.
        map.putAll(Map.of(" ", 1, "t", "1.5", "b", true, "dn", Double.NaN, "fn", Float.NaN));
        for (String key : new String[]{" ", "none", "t", "b"}) {
            assertEquals(key, -123456, getInt(map, key));
            assertEquals(key, -123456, getLong(map, key));
        }
        assertEquals("", getString(map, " ") + getString(map, "none"));
        assertTrue(getStringList(map, "none").isEmpty() && getStringList(map, "t").isEmpty());
        // NaN is not defaulted like the odd values above: both readers throw
        // IllegalArgumentException for double and float NaN.
        for (Runnable r : new Runnable[]{() -> getInt(map, "dn"), () -> getInt(map, "fn"),
                () -> getLong(map, "dn"), () -> getLong(map, "fn")}) {
            assertThrows(IllegalArgumentException.class, r::run);
        }
    }

    @Test
    public void loadConfigAndLoadFileReadFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir(), file = new File(dir, "t.json");
        // loadConfig returns null while the file does not exist yet.
        assertNull(loadConfig(file.getPath()));
        VrayConfig cfg = new VrayConfig();
        cfg.setRemoteAddr("example.org");
        cfg.setRemotePort(8443);
        cfg.setEnableIpv6(true);
        // A newline after every comma checks that loading does not depend on the JSON's layout;
        // the reloaded config must regenerate exactly the same JSON.
        Files.writeString(file.toPath(), cfg.generateTrojanConfigJSON().replace(",", ",\n"));
        assertEquals(cfg.generateTrojanConfigJSON(), loadConfig(file.getPath()).generateTrojanConfigJSON());
        // loadFile hands the file's text unchanged to TextSink.text.
        loadFile(file.getPath());
        assertEquals(Files.readString(file.toPath()), TextSink.text);
    }

    @Test
    public void wrapAndUnwrapResults() {
        Function1<Throwable, Unit> cb = t -> Unit.INSTANCE;
        Exception e = new Exception("x");
        // Without a cancellation callback the value comes back as is; with one it is wrapped in a
        // ResultHandler holding both. A Result.Failure becomes a Failure carrying the same
        // exception, not yet handled, and unwrapResult turns that back into an equal
        // Result.Failure while passing plain values through.
        assertEquals("v", wrapResult("v", null));
        ResultHandler handler = (ResultHandler) wrapResult("v", cb);
        assertTrue(handler.onCancellation == cb && handler.result == "v");
        Failure failure = (Failure) wrapResult(new Result.Failure(e), cb);
        assertTrue(failure.exception == e && !failure.handled);
        assertEquals(new Result.Failure(e), unwrapResult(failure, null));
        assertEquals("v", unwrapResult("v", null));
    }

    @Test
    public void blocksDoubleAndPad() {
        byte[] b = new byte[16];
        // Both top bytes are 0x80, so the left shift carries a bit from byte 1 into byte 0 and
        // pushes byte 0's top bit out: byte 0 becomes 1, byte 1 becomes 0, and byte 15 becomes
        // 1<<1 = 2, then 2 ^ 0x87 = 0x85.
        b[0] = b[1] = (byte) 0x80;
        b[15] = 1;
        byte[] d = doubleBlock(b);
        assertTrue(d[0] == 1 && d[1] == 0 && d[15] == (byte) 0x85); // 2 ^ 0x87: the top bit went out
        // Now byte 0 is 0x40: 0x40<<1 = 0x80, plus the carry from byte 1 gives 0x81, and since no
        // bit leaves the top, byte 15 stays a plain 2.
        b[0] = 0x40;
        d = doubleBlock(b);
        assertTrue(d[0] == (byte) 0x81 && d[15] == 2);
        // Padding appends 0x80 after the data and zero-fills to 16 bytes; a full 16-byte input
        // leaves no room and is rejected, as is a 15-byte block for doubling.
        assertArrayEquals(Arrays.copyOf(new byte[]{5, (byte) 0x80}, 16), padBlock(new byte[]{5}));
        assertThrows(IllegalArgumentException.class, () -> doubleBlock(new byte[15]));
        assertThrows(IllegalArgumentException.class, () -> padBlock(new byte[16]));
    }

    @Test
    public void coloursAndAttributesComeFromTheTheme() {
        Application app = RuntimeEnvironment.getApplication();
        // 0xC8 is 200 and half of it is 100 (0x64), which is the value every colour channel ends
        // at over the opaque black base.
        assertEquals(0xFF646464, blendAlpha(0xFF000000, 0xC8FFFFFF, 0.5f));
        View view = new View(app);
        int expected = app.obtainStyledAttributes(new int[]{android.R.attr.colorAccent}).getColor(0, 0);
        assertEquals(expected, resolveColorAttr(view, android.R.attr.colorAccent));
        // An attribute that is not a colour throws, and the message names the view's class.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> resolveColorAttr(view,
                android.R.attr.layout_width)).getMessage().contains("android.view.View"));
        assertEquals(android.R.style.TextAppearance_Material_Large,
                resolveAttrData(app, android.R.attr.textAppearanceLarge, 7));
        // An attribute the theme cannot resolve returns the given default, here 7.
        assertEquals(7, resolveAttrData(app, android.R.attr.layout_width, 7));
    }

    @Test
    public void logDebugOnlyWithTheFlag() {
        logDebug("off");
        Flags.debugLogging.set(true);
        // The finally block turns the flag off again so later tests start with debug logging off;
        // only the "on" message reaches the log, at DEBUG level under the tag "Ads".
        try {
            logDebug("on");
        } finally {
            Flags.debugLogging.set(false);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertTrue(logs.size() == 1 && logs.get(0).type == android.util.Log.DEBUG && logs.get(0).msg.equals("on"));
    }
}
