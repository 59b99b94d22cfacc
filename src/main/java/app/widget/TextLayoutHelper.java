/*
 * Keeps a typeface and copies it into its own paint: updateTypeface records changes, and
 * recalculate carries them across.
 */
package app.widget;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Holds the typeface text is laid out with and the paint that measures it.
 */
public class TextLayoutHelper {
    public final TextPaint paint = new TextPaint();
    public Typeface typeface;

    /**
     * Returns true when the typeface differs from the one held, which then replaces it.
     */
    public boolean updateTypeface(Typeface typeface) {
        // Compared by reference, so an equal but distinct Typeface object counts as a change.
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /**
     * Brings the paint up to the held typeface; force does so even when it already has it.
     */
    public void recalculate(boolean force) {
        // Without force, setTypeface is skipped when the paint already holds this exact object.
        if (force || paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
    }
}
