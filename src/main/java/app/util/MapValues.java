/*
 * Static helpers for typed lookups in loosely typed maps, theme color and attribute resolution,
 * shifting and padding of 16-byte blocks, loading files into a text sink or a VrayConfig, and
 * converting coroutine result values. Each map getter follows one pattern: a blank or absent key
 * returns a sentinel (-123456, an empty string or an empty list), and otherwise the value is
 * converted according to its runtime type. The class itself holds no fields.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import settings.Flags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.text.ThemeResolver;

import coroutines.Failure;
import coroutines.ResultHandler;

import androidx.core.graphics.ColorUtils;

import adsclient.Logger;

import net.xiao.gfw.vray.VrayConfig;

import output.TextSink;

import core.types.Result;

import kotlin.coroutines.Continuation;

public class MapValues {
    /**
     * Sizes the buffer from file.length() and decodes the bytes with the platform charset; any
     * exception, including a missing file, is printed and swallowed, so nothing is written.
     */
    public static void loadFile(String path) {
        File file=new File(path);

        try(FileInputStream fis=new FileInputStream(file);){
            byte[] buff=new byte[(int) file.length()];
            fis.read(buff);
            TextSink.write(new String(buff));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resolves a theme color attribute through the view's context, passing the view's canonical
     * class name on to ThemeResolver.
     */
    public static int resolveColorAttr(View view, int attrId) {
        return ThemeResolver.resolveColor(view.getContext(), attrId, view.getClass().getCanonicalName());
    }

    // -123456 is returned when the key is blank, missing or not convertible.
    public static final int getInt(Map<String, ? extends Object> map, String key) {
        // Checks run in order: blank key, then absent key, then the value's type; only String,
        // Double, Float, Integer and Long values convert, and any other type yields -123456.
        if (StringsKt.isBlank(key)) {
            return -123456;
        }
        if (!map.containsKey(key)) {
            return -123456;
        }
        Object val = MapsKt.getValue(map, key);
        // Only whole-number text parses, so "42" gives 42 while "12.5" or "abc" gives -123456.
        if (val instanceof String) {
            try {
                return Integer.parseInt((String) val);
            } catch (Exception e) {
                return -123456;
            }
        } else if (val instanceof Double) {
            double d = ((Number) val).doubleValue();
            if (Double.isNaN(d)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            if (d > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            if (d < Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            return (int) Math.round(d);
        } else {
            // Floats are rounded without a clamp because Math.round(float) already saturates at
            // the int range.
            if (val instanceof Float) {
                float f = ((Number) val).floatValue();
                if (Float.isNaN(f)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                return Math.round(f);
            }
            if (val instanceof Integer) {
                return ((Number) val).intValue();
            }
            // Longs are narrowed to their low 32 bits, so 4294967297L becomes 1.
            if (val instanceof Long) {
                return (int) ((Number) val).longValue();
            }
            return -123456;
        }
    }

    /**
     * Follows getInt but returns long; doubles and floats go through roundToLong, which throws on
     * NaN, and string values parse with Long.parseLong.
     */
    public static final long getLong(Map<String, ? extends Object> map, String key) {
        if (StringsKt.isBlank(key)) {
            return -123456;
        }
        if (!map.containsKey(key)) {
            return -123456;
        }
        Object val = MapsKt.getValue(map, key);
        if (val instanceof String) {
            try {
                return Long.parseLong((String) val);
            } catch (Exception e) {
                return -123456;
            }
        } else if (val instanceof Double) {
            return roundToLong(((Number) val).doubleValue());
        } else {
            if (val instanceof Float) {
                return roundToLong(((Number) val).floatValue());
            }
            if (val instanceof Integer) {
                return ((Number) val).longValue();
            }
            if (val instanceof Long) {
                return ((Number) val).longValue();
            }
            return -123456;
        }
    }

    /**
     * A blank or absent key gives an empty string; a String value is returned as it is, and any
     * other value is converted with toString, e.g. a Double 3.0 gives "3.0".
     */
    public static final String getString(Map<String, ? extends Object> map, String key) {
        String result;
        String s;
        // Throws a null-parameter exception at once when map is null.
        Intrinsics.checkNotNullParameter(map, "<this>");
        if (StringsKt.isBlank(key) || !map.containsKey(key)) {
            result = "";
        } else {
            Object val = MapsKt.getValue(map, key);
            if (val instanceof String) {
                s = (String) val;
            } else {
                s = val.toString();
            }
            result = s;
        }
        return result;
    }

    public static void logDebug(String message) {
        // The flag is read on every call, so switching it takes effect on the next message.
        if (Flags.debugLogging.get()) {
            Logger.debug(message);
        }
    }

    public static int blendAlpha(int background, int overlay, float alphaFactor) {
        // Scales overlay's alpha by alphaFactor before compositing it over background, e.g. alpha 200 with alphaFactor 0.5
        // becomes 100.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alphaFactor)), background);
    }

    /**
     * Returns the raw data word of the resolved theme value, or defaultValue when ThemeResolver
     * returns null.
     */
    public static int resolveAttrData(Context context, int attrId, int defaultValue) {
        TypedValue themeValue = ThemeResolver.getThemeValue(context, attrId);
        if (themeValue != null) {
            return themeValue.data;
        }
        return defaultValue;
    }

    /**
     * Each call returns a new mutable list: empty for a blank or absent key or for a value that is
     * not a List, and otherwise each element converted with String.valueOf, so a null item becomes
     * "null" and 1.0 becomes "1.0".
     */
    public static final List<String> getStringList(Map<String, ? extends Object> map, String key) {
        ArrayList<String> list = new ArrayList<>();
        if (StringsKt.isBlank(key)) {
            return list;
        }
        if (!map.containsKey(key)) {
            return list;
        }
        Object val = MapsKt.getValue(map, key);
        if (val instanceof List) {
            for (Object item : (List) val) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /**
     * Shifts the block left by one bit as a single big-endian 128-bit value: each output byte is
     * its input byte shifted left, ORed with the top bit of the next byte. Then the last byte is
     * XORed with 0x87 exactly when block[0] had its top bit set. Example: 0x80 followed by fifteen
     * zero bytes gives fifteen zeros and then 0x87, and a lone 0x01 in the last byte becomes 0x02.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) (((block[i] + block[i]) & 0xfe) | result[i]);
            int next = i + 1;
            if (next < 16) {
                result[i] = (byte) (((byte) ((block[next] >> 7) & 1)) | result[i]);
            }
        }
        // The sign-extending shift of block[0] yields all ones when its top bit is set and zero
        // otherwise, so masking leaves either 0x87 or 0.
        result[15] = (byte) (((byte) ((block[0] >> 7) & 0x87)) ^ result[15]);
        return result;
    }


    /**
     * Copies an input shorter than 16 bytes into a zero-filled 16-byte array and puts 0x80 right
     * after the data; for example, 3 bytes become those bytes, then 0x80, then 12 zeros.
     */
    public static byte[] padBlock(byte[] block) {
        if (block.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(block, 16);
        padded[block.length] = Byte.MIN_VALUE;
        return padded;
    }

    /**
     * Returns null when the file does not exist or an IOException occurs; otherwise it joins the
     * lines without their line breaks and hands the text to VrayConfig.fromJSON, whose own
     * exceptions propagate.
     */
    public static VrayConfig loadConfig(String filepath) {
        File file=new File(filepath);
        if(!file.exists()){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            VrayConfig cfg=new VrayConfig();
            cfg.fromJSON(sb.toString());
            return cfg;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final <T> Object unwrapResult(Object result, Continuation<? super T> continuation) {
        // A Failure becomes a Result.Failure holding its exception; every other value is returned
        // unchanged.
        if (result instanceof Failure) {
            return new Result.Failure(((Failure) result).exception);
        }
        return result;
    }

    /**
     * Rounds half up with Math.round, e.g. 2.5 gives 3 and -2.5 gives -2; NaN throws instead of
     * becoming 0.
     */
    public static final long roundToLong(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /**
     * Serializes the list with a new Gson instance on each call; any exception yields an empty
     * string instead of propagating.
     */
    public static final String toJsonString(List<?> list) {
        try {
            String json = new Gson().toJson(list);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
            return json;
        } catch (Exception e) {
            return "";
        }
    }

    public static final <T> Object wrapResult(Object result, Function1<? super Throwable, Unit> callback) {
        // A successful result is wrapped in a ResultHandler only when a callback is given, and is
        // otherwise returned as it is; a failed result is replaced by a Failure built from its
        // exception.
        Throwable exceptionOrNull = Result.exceptionOrNull(result);
        if (exceptionOrNull == null) {
            if (callback != null) {
                result = new ResultHandler(result, callback);
            }
        } else {
            result = new Failure(exceptionOrNull, false, 2);
        }
        return result;
    }

}
