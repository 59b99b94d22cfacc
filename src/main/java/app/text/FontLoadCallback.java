/*
 * Abstract receiver for the outcome of a font request; PaintFontCallback wraps another one to add
 * work in onLoaded.
 */
package app.text;

import android.graphics.Typeface;

/**
 * Told once how a font request ended: the typeface, or the reason it could not be had.
 */
public abstract class FontLoadCallback {
    public abstract void onFailed(int reason);

    public abstract void onLoaded(Typeface typeface, boolean immediate);
}
