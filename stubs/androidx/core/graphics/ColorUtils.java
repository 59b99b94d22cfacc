// Stands in for androidx.core.graphics.ColorUtils: alpha compositing and alpha replacement.
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Composites fg over bg (source-over), both colours with their own alpha.
     */
    public static int compositeColors(int fg, int bg) {
        int fgAlpha = Color.alpha(fg);
        int bgAlpha = Color.alpha(bg);
        int alpha = 255 - (255 - bgAlpha) * (255 - fgAlpha) / 255;
        int red = channel(Color.red(fg), fgAlpha, Color.red(bg), bgAlpha, alpha);
        int green = channel(Color.green(fg), fgAlpha, Color.green(bg), bgAlpha, alpha);
        int blue = channel(Color.blue(fg), fgAlpha, Color.blue(bg), bgAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int channel(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return (255 * fg * fgAlpha + bg * bgAlpha * (255 - fgAlpha)) / (alpha * 255);
    }

    /**
     * The colour with its alpha replaced; alpha must lie in 0..255.
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255, was " + alpha);
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
