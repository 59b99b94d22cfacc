/*
 * Wraps another FontLoadCallback and applies a loaded typeface to the paint through
 * TextAppearance.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Puts a loaded typeface on the paint before passing the result on; failures pass straight on.
 */
public final class PaintFontCallback extends FontLoadCallback {
    public final TextAppearance appearance;
    public final TextPaint textPaint;
    public final FontLoadCallback callback;

    public PaintFontCallback(TextAppearance appearance, TextPaint textPaint, FontLoadCallback callback) {
        this.appearance = appearance;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFailed(int reason) {
        // A failure leaves the paint unchanged; the reason passes through as it is.
        callback.onFailed(reason);
    }

    @Override
    public void onLoaded(Typeface typeface, boolean immediate) {
        // Applied before forwarding, so the inner callback sees the paint already updated.
        appearance.applyTypefaceToPaint(textPaint, typeface);
        callback.onLoaded(typeface, immediate);
    }
}
