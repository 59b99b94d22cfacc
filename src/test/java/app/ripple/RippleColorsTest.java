/*
 * Checks the RippleColors helpers. A ripple color is the state's matching color with its alpha
 * doubled and capped at 255, and a null list gives 0. isEnabledAndActive needs enabled together
 * with hovered; selected with enabled, or the pressed state alone, returns false.
 */
package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.R.attr;
import android.content.res.ColorStateList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RippleColorsTest {
    @Test
    public void rippleColorDoublesAlphaUpTo255() {
        ColorStateList list = new ColorStateList(
                new int[][]{RippleColors.PRESSED_STATE, {}}, new int[]{0x40FF0000, 0xC800FF00});
        // Alpha 0x40 doubled becomes 0x80.
        assertEquals(0x80FF0000, RippleColors.getRippleColor(list, RippleColors.PRESSED_STATE));
        // SELECTED_STATE matches only the empty default entry, and that entry's 0xC8 alpha doubled
        // is 400, which is capped to 0xFF.
        assertEquals(0xFF00FF00, RippleColors.getRippleColor(list, RippleColors.SELECTED_STATE));
        assertEquals(0, RippleColors.getRippleColor(null, RippleColors.PRESSED_STATE));
        assertEquals(0, RippleColors.ensureValidColor(null).getDefaultColor());
    }

    @Test
    public void enabledAndActiveNeedsBoth() {
        assertTrue(RippleColors.isEnabledAndActive(new int[]{attr.state_hovered, attr.state_enabled}));
        assertFalse(RippleColors.isEnabledAndActive(new int[]{attr.state_enabled, attr.state_selected}));
        assertFalse(RippleColors.isEnabledAndActive(RippleColors.PRESSED_STATE));
    }
}
