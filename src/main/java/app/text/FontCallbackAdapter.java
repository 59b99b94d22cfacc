/*
 * Adapts font load results to a typeface holder: success and failure both lead to applyTypeface.
 * On failure the typeface given at construction is used instead. The holder's layout helper is
 * asked to recalculate only when it reports that the typeface changed.
 */
package app.text;

import android.graphics.Typeface;

import app.widget.TextLayoutHelper;
import app.widget.TypefaceApplier;

public final class FontCallbackAdapter extends FontLoadCallback {
    public final TypefaceHolder callback;
    public final Typeface typeface;
    public boolean fontLoaded;

    public FontCallbackAdapter(TypefaceHolder typefaceHolder, Typeface typeface) {
        this.typeface = typeface;
        this.callback = typefaceHolder;
    }

    @Override
    public void onFailed(int reason) {
        applyTypeface(typeface);
    }

    @Override
    public void onLoaded(Typeface typeface, boolean immediate) {
        applyTypeface(typeface);
    }

    public final void applyTypeface(Typeface typeface) {
        if (!fontLoaded) {
            // The holder must be a TypefaceApplier, or the cast throws ClassCastException.
            TextLayoutHelper helper = ((TypefaceApplier) callback).helper;
            if (helper.updateTypeface(typeface)) {
                helper.recalculate(false);
            }
        }
    }

    public interface TypefaceHolder {
    }
}
