/*
 * Static helpers that resolve a theme attribute and turn it into a colour, following references
 * along the way.
 */
package app.text;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attribute values from a context's theme.
 */
public class ThemeResolver {
    /**
     * The attribute's value in the context's theme, or null when the theme does not set it.
     */
    public static TypedValue getThemeValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, resolveAttribute follows attribute references down to the
        // final value.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * The colour the theme gives the attribute. Throws IllegalArgumentException naming the
     * requester when the theme does not set it.
     */
    public static int resolveColor(Context context, int attr, String name) {
        TypedValue value = getThemeValue(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(name + " needs the theme to set attribute 0x"
                    + Integer.toHexString(attr));
        }
        // A non-zero resourceId means the value points at a colour resource, read through
        // getColor; otherwise data holds the colour itself.
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }
}
