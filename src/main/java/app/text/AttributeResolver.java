/*
 * Reads colors and drawables from styled attribute arrays, preferring a lookup by the attribute's
 * resource id through the compat libraries over the array's own parsed value. It also reports
 * whether the configuration's font scale passes two fixed thresholds.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

public class AttributeResolver {

    /**
     * Tries the resource id through ContextCompat first. Falls back to the array's own value when the
     * attribute is absent, has no resource id, or that lookup returns null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            // A resource id of 0 means the attribute holds a literal value, such as an inline
            // color, rather than a reference, so the compat lookup is skipped.
            if (typedArray.getResourceId(index, 0) != 0) {
                ColorStateList colorStateList;
                if ((colorStateList = ContextCompat.getColorStateList(context, typedArray.getResourceId(index, 0))) != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Checks presence and the resource id on the wrapped TypedArray, but falls back through the
     * TintTypedArray's own getColorStateList.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray tintTypedArray, int index) {
        if (tintTypedArray.wrapped.hasValue(index)) {
            if (tintTypedArray.wrapped.getResourceId(index, 0) != 0) {
                ColorStateList colorStateList;
                if ((colorStateList = ContextCompat.getColorStateList(context, tintTypedArray.wrapped.getResourceId(index, 0))) != null) {
                    return colorStateList;
                }
            }
        }
        return tintTypedArray.getColorStateList(index);
    }

    /**
     * Same order for drawables, resolving the id through AppCompatResources first.
     */
    public static Drawable getDrawableFromAttr(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            if (typedArray.getResourceId(index, 0) != 0) {
                Drawable drawable;
                if ((drawable = AppCompatResources.getDrawable(context, typedArray.getResourceId(index, 0))) != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * A scale of 1.3 or more counts as large; for example, 1.5 is large but not extra large, since
     * that needs 2.0.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
