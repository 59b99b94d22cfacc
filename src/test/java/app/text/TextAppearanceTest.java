/*
 * Robolectric tests that read a text appearance style into a TextAppearance and check how it is
 * applied to a TextPaint, how font fetching reports back, how FontCallbackAdapter passes typefaces
 * to a TextLayoutHelper, and how AttributeResolver reads colours, drawables and font-scale flags.
 * All tests share one recording FontLoadCallback, so the number, kind and order of callbacks can
 * be compared as a plain list. Font loads that are not immediate are posted, so they land only
 * after the main looper is idled.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextPaint;

import androidx.appcompat.widget.TintTypedArray;

import app.widget.TextLayoutHelper;
import app.widget.TypefaceApplier;

import com.xiaoming.vpn.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry per callback in arrival order: a Boolean (the immediate flag) for each
     * onLoaded and an Integer (the reason) for each onFailed, so List.of(true) and List.of(-4)
     * tell the two kinds apart.
     */
    private final List<Object> calls = new ArrayList<>();
    private final FontLoadCallback callback = new FontLoadCallback() {
        @Override
        public void onFailed(int reason) {
            calls.add(reason);
        }

        @Override
        public void onLoaded(Typeface typeface, boolean immediate) {
            calls.add(immediate);
        }
    };

    @Test
    public void readsStyleAndAppliesItToPaint() {
        TextAppearance appearance = new TextAppearance(context, R.style.XmTextAppearance);
        TextPaint paint = new TextPaint();
        appearance.applyToPaint(context, paint, callback);
        // The expected numbers are the values set in the XmTextAppearance style; the colour and
        // the letter spacing must reach the paint, not just the TextAppearance fields.
        assertEquals(18f, paint.getTextSize(), 0f);
        assertEquals(0xFF112233, paint.getColor());
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        // Style 3 is the sum of the Typeface bits BOLD (1) and ITALIC (2).
        assertEquals(3, appearance.textStyle);
        assertEquals(2.5f, appearance.shadowDy, 0f);
        assertEquals(0x80000000, appearance.shadowColor.getDefaultColor());
        assertEquals(appearance.font, paint.getTypeface());
        // Only style bits the typeface lacks are faked (the host paint keeps no fake-bold flag).
        appearance.applyTypefaceToPaint(paint, Typeface.DEFAULT_BOLD);
        // DEFAULT_BOLD already carries bold, so only italic is missing and is faked with a skew of
        // -0.25; a typeface created with style 3 carries both bits, so the skew goes back to 0.
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        appearance.applyTypefaceToPaint(paint, Typeface.create(Typeface.DEFAULT, 3));
        assertEquals(0f, paint.getTextSkewX(), 0f);
    }

    @Test
    public void fetchFontCallsBackOnce() {
        // The plain style names no font resource, so fetchFont answers at once and synchronously
        // with a single onLoaded whose immediate flag is true.
        new TextAppearance(context, R.style.XmTextAppearance).fetchFont(context, callback);
        assertEquals(List.of(true), calls);

        // This style names a font resource, so the load is posted: nothing is recorded until the
        // looper is idled, then exactly one onLoaded with immediate false arrives, and the
        // typeface is kept in font and cached for the context.
        TextAppearance withFont = new TextAppearance(context, R.style.XmTextAppearance_Font);
        calls.clear();
        withFont.fetchFont(context, callback);
        assertEquals(List.of(), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), calls);
        assertNotNull(withFont.font);
        assertTrue(withFont.hasCachedFont(context));

        // A context that reports itself restricted makes the same fetch end in a single onFailed
        // with reason -4 instead of a typeface.
        ContextWrapper restricted = new ContextWrapper(context) {
            @Override
            public boolean isRestricted() {
                return true;
            }
        };
        calls.clear();
        new TextAppearance(context, R.style.XmTextAppearance_Font).fetchFont(restricted, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-4), calls);
    }

    @Test
    public void adapterRecalculatesOnlyWhenTypefaceChanges() {
        // A one-element array lets the anonymous helper bump the counter from inside its method.
        int[] recalculations = {0};
        TextLayoutHelper helper = new TextLayoutHelper() {
            @Override
            public void recalculate(boolean force) {
                recalculations[0]++;
            }
        };
        // SERIF is the typeface the adapter falls back to when loading fails.
        FontCallbackAdapter adapter = new FontCallbackAdapter(new TypefaceApplier(helper), Typeface.SERIF);
        adapter.onLoaded(Typeface.MONOSPACE, false);
        // Repeating the same MONOSPACE changes nothing on the helper, so only the first call
        // recalculates and the count stays 1.
        adapter.onLoaded(Typeface.MONOSPACE, false);
        assertEquals(1, recalculations[0]);
        // The failure applies SERIF, which differs from MONOSPACE, so the helper recalculates a
        // second time.
        adapter.onFailed(-3);
        assertEquals(Typeface.SERIF, helper.typeface);
        // Once fontLoaded is set, a later onLoaded is ignored: the helper keeps SERIF and the
        // count stays at 2.
        adapter.fontLoaded = true;
        adapter.onLoaded(Typeface.DEFAULT, true);
        assertEquals(Typeface.SERIF, helper.typeface);
        assertEquals(2, recalculations[0]);
    }

    @Test
    public void resolverTakesResourceIdFirstThenOwnValue() {
        TypedArray array = context.obtainStyledAttributes(R.style.XmTextAppearance, R.styleable.TextAppearance);
        // Index 3 of the styled array reads as 0xFF112233 both as a colour state list and, further
        // down, as a ColorDrawable, so one attribute serves both readers.
        assertEquals(0xFF112233, AttributeResolver.getColorStateList(context, array, 3).getDefaultColor());
        assertEquals(0x80000000, AttributeResolver.getColorStateListCompat(context, new TintTypedArray(array), R.styleable.TextAppearance_android_shadowColor).getDefaultColor());
        assertEquals(0xFF112233, ((ColorDrawable) AttributeResolver.getDrawableFromAttr(context, array, 3)).getColor());
        // The TypedArray is recycled after the last read and must not be touched afterwards.
        array.recycle();

        // 1.3 counts as large but not extra large, while 2.0 counts as extra large, so the
        // extra-large threshold lies above 1.3 and at or below 2.0.
        RuntimeEnvironment.setFontScale(1.3f);
        assertTrue(AttributeResolver.isLargeFontScale(context));
        assertFalse(AttributeResolver.isExtraLargeFontScale(context));
        RuntimeEnvironment.setFontScale(2f);
        assertTrue(AttributeResolver.isExtraLargeFontScale(context));
    }
}
