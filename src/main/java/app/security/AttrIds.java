package app.security;

// Framework (0x0101xxxx) and app (0x7f04xxxx) attribute resource ids.
public final class AttrIds {
    /**
     * Each array is in ascending id order, with framework ids before app ids; keep that order when
     * adding entries.
     */
    public static final int[] COLOR_ITEM_ATTRS = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 2130968629, 2130969196};
    public static final int[] APP_ATTRS = {2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067};
    public static final int[] FONT_ATTRS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969059, 2130969068,
            2130969069, 2130969070, 2130969768};
    public static final int[] GRADIENT_ATTRS = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] COLOR_OFFSET_ATTRS = {android.R.attr.color, 16844052};
}
