package app.util;

import static app.util.MapValues.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.xiao.gfw.vray.VrayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import core.types.Result;
import eventloop.Failure;
import eventloop.ResultHandler;
import output.TextSink;
import settings.Flags;

@RunWith(RobolectricTestRunner.class)
public class MapValuesTest {
    private static final int NONE = -123456;
    private final Map<String, Object> map = new HashMap<>();

    @Test
    public void intAndLongReadEachValueKind() {
        map.putAll(Map.of("s", "42", "d", 2.5, "big", 3.0E9, "neg", -3.0E9, "f", 2.5f,
                "i", 7, "l", 4294967297L, "ls", "12345678901"));
        int[] ints = {getInt(map, "s"), getInt(map, "d"), getInt(map, "big"), getInt(map, "neg"),
                getInt(map, "f"), getInt(map, "i"), getInt(map, "l")};
        assertArrayEquals(new int[]{42, 3, Integer.MAX_VALUE, Integer.MIN_VALUE, 3, 7, 1}, ints);
        long[] longs = {getLong(map, "ls"), getLong(map, "d"), getLong(map, "f"), getLong(map, "i"),
                getLong(map, "l")};
        assertArrayEquals(new long[]{12345678901L, 3, 3, 7, 4294967297L}, longs);
        assertEquals(Long.MAX_VALUE, roundToLong(1e30));
        assertEquals(-2, roundToLong(-2.5));
    }

    @Test
    public void readersFallBackOnBlankMissingOrOddValues() {
        map.putAll(Map.of(" ", 1, "t", "1.5", "b", true, "dn", Double.NaN, "fn", Float.NaN));
        for (String key : new String[]{" ", "none", "t", "b"}) {
            assertEquals(key, NONE, getInt(map, key));
            assertEquals(key, NONE, getLong(map, key));
        }
        assertEquals("", getString(map, " ") + getString(map, "none"));
        assertTrue(getStringList(map, "none").isEmpty() && getStringList(map, "t").isEmpty());
        for (Runnable r : new Runnable[]{() -> getInt(map, "dn"), () -> getInt(map, "fn"),
                () -> getLong(map, "dn"), () -> getLong(map, "fn"), () -> roundToLong(Double.NaN)}) {
            assertThrows(IllegalArgumentException.class, r::run);
        }
    }

    @Test
    public void stringsListsAndJson() {
        map.putAll(Map.of("s", "x", "d", 2.0, "i", 5, "list", Arrays.asList("a", 1.0, null)));
        assertEquals("x|2.0|5", getString(map, "s") + "|" + getString(map, "d") + "|" + getString(map, "i"));
        List<String> list = getStringList(map, "list");
        assertEquals(Arrays.asList("a", "1.0", "null"), list);
        assertEquals("[\"a\",\"1.0\",\"null\"]", toJsonString(list));
    }

    @Test
    public void loadConfigAndLoadFileReadFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        assertNull(loadConfig(new File(dir, "absent.json").getPath()));
        VrayConfig cfg = new VrayConfig();
        cfg.setRemoteAddr("example.org");
        cfg.setRemotePort(8443);
        cfg.setPassword("pw");
        cfg.setVerifyCert(false);
        cfg.setEnableIpv6(true);
        File file = new File(dir, "trojan.json");
        Files.writeString(file.toPath(), cfg.generateTrojanConfigJSON().replace(",", ",\n"));
        VrayConfig read = loadConfig(file.getPath());
        assertEquals(cfg.generateTrojanConfigJSON(), read.generateTrojanConfigJSON());
        loadFile(file.getPath());
        assertEquals(Files.readString(file.toPath()), TextSink.text);
    }

    @Test
    public void wrapAndUnwrapResults() {
        Function1<Throwable, Unit> cb = t -> Unit.INSTANCE;
        Exception e = new Exception("x");
        assertEquals("v", wrapResult("v", null));
        ResultHandler handler = (ResultHandler) wrapResult("v", cb);
        assertSame(cb, handler.onCancellation);
        assertEquals("v", handler.result);
        Failure failure = (Failure) wrapResult(new Result.Failure(e), cb);
        assertSame(e, failure.exception);
        assertFalse(failure.handled);
        assertEquals(new Result.Failure(e), unwrapResult(failure, null));
        assertEquals("v", unwrapResult("v", null));
    }

    @Test
    public void blocksDoubleAndPad() {
        // RFC 4493 subkeys: L doubles to K1, K1 (top bit set) doubles to K2.
        assertArrayEquals(hex("fbeed618357133667c85e08f7236a8de"), doubleBlock(hex("7df76b0c1ab899b33e42f047b91b546f")));
        assertArrayEquals(hex("f7ddac306ae266ccf90bc11ee46d513b"), doubleBlock(hex("fbeed618357133667c85e08f7236a8de")));
        assertArrayEquals(hex("01020304058000000000000000000000"), padBlock(hex("0102030405")));
        assertThrows(IllegalArgumentException.class, () -> doubleBlock(new byte[15]));
        assertThrows(IllegalArgumentException.class, () -> padBlock(new byte[16]));
    }

    @Test
    public void coloursAndAttributesComeFromTheTheme() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0xFF646464, blendAlpha(0xFF000000, 0xC8FFFFFF, 0.5f));
        View view = new View(app);
        int expected = app.obtainStyledAttributes(new int[]{android.R.attr.colorAccent}).getColor(0, 0);
        assertEquals(expected, resolveColorAttr(view, android.R.attr.colorAccent));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> resolveColorAttr(view, android.R.attr.layout_width));
        assertTrue(e.getMessage().contains("android.view.View"));
        assertEquals(android.R.style.TextAppearance_Material_Large,
                resolveAttrData(app, android.R.attr.textAppearanceLarge, 7));
        assertEquals(7, resolveAttrData(app, android.R.attr.layout_width, 7));
    }

    @Test
    public void logDebugOnlyWithTheFlag() {
        logDebug("off");
        Flags.debugLogging.set(true);
        try {
            logDebug("on");
        } finally {
            Flags.debugLogging.set(false);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("on", logs.get(0).msg);
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
