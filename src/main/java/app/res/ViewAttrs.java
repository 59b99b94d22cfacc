/*
 * Holds one attribute id array: three platform attributes followed by app attribute ids, in a
 * fixed order.
 */
package app.res;

public final class ViewAttrs {
    public static final int[] viewAttrIds = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130969017, 2130969018, 2130969019, 2130969020,
            2130969021, 2130969204, 2130969496, 2130969547, 2130969562};
}
