package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.e1_2;

public class AttributeResolver {

    /**
     * Tries the resource id through d0.b_2 first. Falls back to the array's own value when the
     * attribute is absent, has no resource id, or that lookup returns null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            if (typedArray.getResourceId(i, 0) != 0) {
                ColorStateList colorStateList;
                if ((colorStateList = d0.b_2.a(context, typedArray.getResourceId(i, 0))) != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Same lookup order as getColorStateList, reading through the tint wrapper's array.
     */
    public static ColorStateList getColorStateListCompat(Context context, e1_2 tintTypedArray, int i) {
        if (tintTypedArray.b.hasValue(i)) {
            if (tintTypedArray.b.getResourceId(i, 0) != 0) {
                ColorStateList colorStateList;
                if ((colorStateList = d0.b_2.a(context, tintTypedArray.b.getResourceId(i, 0))) != null) {
                    return colorStateList;
                }
            }
        }
        return tintTypedArray.c(i);
    }

    /**
     * Same order for drawables, resolving the id through g.a_2 first.
     */
    public static Drawable getDrawableFromAttr(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            if (typedArray.getResourceId(index, 0) != 0) {
                Drawable drawable;
                if ((drawable = g.a_2.a(context, typedArray.getResourceId(index, 0))) != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Inclusive threshold: a scale of exactly 1.3 counts as large.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Exactly 2.0 counts; any scale that passes here also passes isLargeFontScale.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
