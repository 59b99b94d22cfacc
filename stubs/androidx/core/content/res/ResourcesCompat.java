// Stands in for androidx.core.content.res.ResourcesCompat font loading: font file resources made into typefaces, cached per resources, id and style, with a callback told on the main thread.
package androidx.core.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.FontsContract;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ResourcesCompat {
    /** A TypedValue for each thread, reused by lookups that are given none. */
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();

    private static final Map<Resources, Map<String, Typeface>> cache = new WeakHashMap<>();

    /**
     * The font resource as a typeface, loading it if need be; null on a restricted context.
     */
    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        if (context.isRestricted()) {
            return null;
        }
        TypedValue value = sTempTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            sTempTypedValue.set(value);
        }
        return loadFont(context, id, value, 0, null, null, false, false);
    }

    /**
     * Loads the font resource id into value and makes its typeface. With cachedOnly only a typeface
     * already made is returned, and no callback is told. Otherwise a callback is told the result on
     * handler (the main thread when null): onFontRetrieved(typeface), or onFontRetrievalFailed with
     * FAIL_REASON_FONT_LOAD_ERROR (-3) when the file gives no typeface.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
            Handler handler, boolean fromLayoutInflater, boolean cachedOnly) throws Resources.NotFoundException {
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(id)
                    + "\" (" + Integer.toHexString(id) + ") is not a Font: " + value);
        }
        String file = value.string.toString();
        String key = file + "-" + id + "-" + style;
        Typeface typeface;
        synchronized (cache) {
            Map<String, Typeface> typefaces = cache.get(resources);
            typeface = typefaces != null ? typefaces.get(key) : null;
        }
        if (typeface == null) {
            if (cachedOnly) {
                return null;
            }
            // Only plain font files load here: a font-family XML file gives no typeface and
            // fromLayoutInflater is ignored, whereas AndroidX parses the XML and can fetch
            // downloadable fonts.
            if (file.startsWith("res/") && !file.endsWith(".xml")) {
                try {
                    typeface = Typeface.create(resources.getFont(id), style);
                } catch (Resources.NotFoundException e) {
                    // The file is there but gives no typeface: reported as a load error below.
                }
            }
            if (typeface != null) {
                synchronized (cache) {
                    Map<String, Typeface> typefaces = cache.get(resources);
                    if (typefaces == null) {
                        typefaces = new HashMap<>();
                        cache.put(resources, typefaces);
                    }
                    typefaces.put(key, typeface);
                }
            }
        }
        if (callback != null) {
            if (typeface != null) {
                Typeface loaded = typeface;
                FontCallback.getHandler(handler).post(() -> callback.onFontRetrieved(loaded));
            } else {
                callback.callbackFailAsync(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR, handler);
            }
        }
        // With no callback and cachedOnly false, a font that gives no typeface returns null in
        // this stub; AndroidX throws Resources.NotFoundException instead.
        return typeface;
    }

    /**
     * Told once how a font load ended.
     */
    public abstract static class FontCallback {
        public abstract void onFontRetrievalFailed(int reason);

        public abstract void onFontRetrieved(Typeface typeface);

        /**
         * Reports the failure reason on handler, or on the main thread when handler is null.
         */
        public final void callbackFailAsync(int reason, Handler handler) {
            getHandler(handler).post(() -> onFontRetrievalFailed(reason));
        }

        static Handler getHandler(Handler handler) {
            return handler != null ? handler : new Handler(Looper.getMainLooper());
        }
    }
}
