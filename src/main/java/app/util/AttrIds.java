/*
 * Two attribute id arrays; the second begins with the platform layout_gravity attribute.
 */
package app.util;

public final class AttrIds {
    public static final int[] attrsPrimary = {2130969173, 2130969576};
    public static final int[] attrsSecondary = {android.R.attr.layout_gravity, 2130969205, 2130969206, 2130969207, 2130969256, 2130969266, 2130969267};

}
