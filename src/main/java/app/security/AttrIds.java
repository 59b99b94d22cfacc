/*
 * Holds five constant int arrays of attribute ids, grouped as color item, app, font, gradient and
 * color offset sets; some use only android.R.attr entries, some only literal ids, and some mix
 * both.
 */
package app.security;

// Framework (0x0101xxxx) and app (0x7f04xxxx) attribute resource ids.
public final class AttrIds {
    public static final int[] COLOR_ITEM_ATTRS = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 2130968629, 2130969196};
    public static final int[] APP_ATTRS = {2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067};
    /**
     * Five framework font attributes come first, followed by five literal app ids.
     */
    public static final int[] FONT_ATTRS = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130969059, 2130969068,
            2130969069, 2130969070, 2130969768};
    public static final int[] GRADIENT_ATTRS = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] COLOR_OFFSET_ATTRS = {android.R.attr.color, android.R.attr.offset};
}
