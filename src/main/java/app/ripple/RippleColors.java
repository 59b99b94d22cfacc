/*
 * Static helpers for ripple colors, working from a ColorStateList and an Android state set. They
 * pick the ripple color for a state, substitute a transparent list for a missing one, and test
 * whether a state set is enabled and also focused, pressed or hovered. The int array constants are
 * ready-made state sets for the color lookups.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public class RippleColors {
    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] PRESSED_SELECTED_STATE = new int[]{
            android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};
    public static final int[] PRESSED_ENABLED_STATE =
            new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleColors.class.getSimpleName();

    public static int getRippleColor(ColorStateList color, int[] stateSet) {
        // A null list yields transparent, whose alpha of 0 stays 0 after doubling.
        int selectedColor = color != null ? color.getColorForState(stateSet, color.getDefaultColor()) : Color.TRANSPARENT;
        // Doubles the alpha and caps it at 255. For example, alpha 64 becomes 128, while alpha 200
        // would become 400 and is clamped to 255; the RGB part is kept.
        int rippleAlpha = Math.min(2 * Color.alpha(selectedColor), 255);
        return ColorUtils.setAlphaComponent(selectedColor, rippleAlpha);
    }

    public static ColorStateList ensureValidColor(ColorStateList color) {
        if (color != null) {
            // The warning check runs only on API 27 and below; the list is returned unchanged
            // either way.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                int defaultColor = color.getDefaultColor();
                int pressedColor = color.getColorForState(PRESSED_ENABLED_STATE, Color.TRANSPARENT);
                // Warns only when the default color is fully transparent but the
                // enabled-and-pressed color is visible.
                if (Color.alpha(defaultColor) == 0 && Color.alpha(pressedColor) != 0) {
                    Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
                }
            }

            return color;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabled = false;
        boolean activeState = false;
        int count = stateSet.length;

        for (int index = 0; index < count; ++index) {
            int state = stateSet[index];
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                activeState = true;
            }
        }

        // Both flags are required: {enabled, pressed} gives true, {pressed} alone or an empty
        // array gives false.
        if (enabled && activeState) {
            return true;
        } else {
            return false;
        }
    }
}
