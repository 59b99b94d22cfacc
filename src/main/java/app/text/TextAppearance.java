/*
 * Reads a text appearance style into fields, then turns them into a typeface and paint settings.
 * fetchFont and updateMeasureState first use a cached font or a fallback built from the family
 * name or typeface index. If a font resource still needs loading, they report the final typeface
 * through a callback. The shared fields font and fontResolved carry this state between calls.
 * applyToPaint layers color and shadow on top.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.FontsContract;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.xiaoming.vpn.R;

public class TextAppearance {
    public float textSize;
    public final int textStyle;
    public ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final int typefaceIndex;
    public final int fontResId;

    public final String fontFamilyName;

    /**
     * Once true, loadFontTypeface returns the stored font without loading, and fetchFont reports
     * at once with immediate set to true.
     */
    public boolean fontResolved = false;

    /**
     * Holds the loaded font or the fallback, already combined with textStyle.
     */
    public Typeface font;

    public TextAppearance(Context context, int styleResId) {
        // The indexes below are positions within R.styleable.TextAppearance, not attribute ids.
        TypedArray attributes =
                context.obtainStyledAttributes(styleResId, R.styleable.TextAppearance);
        // getDimension returns pixels, so the value can be passed to setTextSize unchanged.
        this.textSize = attributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0F);
        this.textColor = AttributeResolver.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColor);
        AttributeResolver.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorHint);
        AttributeResolver.getColorStateList(context, attributes, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = attributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // The default of 1 selects SANS_SERIF in resolveFallbackTypeface.
        this.typefaceIndex = attributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // fontFamily wins over android:fontFamily when both are set, and the same index supplies both the resource
        // id and the family name.
        int fontFamilyIndex = attributes.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : R.styleable.TextAppearance_android_fontFamily;
        this.fontResId = attributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = attributes.getString(fontFamilyIndex);
        attributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = AttributeResolver.getColorStateList(context, attributes, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = attributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
        this.shadowDy = attributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
        this.shadowRadius = attributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);
        // The first array is recycled before the second style read, and none of its values are
        // read after this point.
        attributes.recycle();
        TypedArray materialAttributes =
                context.obtainStyledAttributes(styleResId, R.styleable.MaterialTextAppearance);
        // The presence flag lets applyTypefaceToPaint leave the paint's spacing untouched when the
        // style sets none.
        this.hasLetterSpacing = materialAttributes.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        this.letterSpacing = materialAttributes.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);
        materialAttributes.recycle();
    }

    public void fetchFont(Context context, FontLoadCallback callback) {
        // Either branch leaves font non-null before any callback fires.
        if (this.hasCachedFont(context)) {
            this.loadFontTypeface(context);
        } else {
            this.resolveFallbackTypeface();
        }

        // With no font resource there is nothing to load, so the fallback is final.
        if (fontResId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            callback.onLoaded(font, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback asyncCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int incomingResultCode) {
                    fontResolved = true;
                    callback.onFailed(incomingResultCode);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // The retrieved font is combined with textStyle before it is stored and passed
                    // on with immediate set to false.
                    font = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onLoaded(font, false);
                }
            };

            if (context.isRestricted()) {
                // A restricted context cannot load resources, so the failure path runs without
                // attempting a load.
                asyncCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.loadFont(context, fontResId, new TypedValue(), 0, asyncCallback, null, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Both catch blocks mark the font resolved so later calls stop retrying, and report a
            // fail reason from FontsContract.
            fontResolved = true;
            callback.onFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            callback.onFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public final boolean hasCachedFont(Context context) {
        Typeface typeface = null;

        if (fontResId != 0) {
            if (!context.isRestricted()) {
                // Passing true as the last argument asks only for a font already cached, with no
                // callback, so this returns true only when no load is needed. The typeface itself
                // is discarded here.
                typeface = ResourcesCompat.loadFont(context, fontResId, new TypedValue(), 0, null, null, false, true);
            }
        }

        return typeface != null;
    }

    /**
     * With a cached font the paint is final at once. Otherwise the paint gets the fallback now and
     * is updated again through PaintFontCallback when the load finishes.
     */
    public void updateMeasureState(Context context, TextPaint textPaint, FontLoadCallback callback) {
        if (this.hasCachedFont(context)) {
            this.applyTypefaceToPaint(textPaint, this.loadFontTypeface(context));
        } else {
            this.resolveFallbackTypeface();
            this.applyTypefaceToPaint(textPaint, this.font);
            // fetchFont repeats the cache check and reports through PaintFontCallback, which wraps
            // this paint and the caller's callback.
            this.fetchFont(context, new PaintFontCallback(this, textPaint, callback));
        }
    }

    /**
     * Fills font only while it is null. The family name is tried first, then typefaceIndex: 1
     * gives SANS_SERIF, 2 SERIF, 3 MONOSPACE and any other value DEFAULT. For example, index 2
     * with a bold style gives Typeface.create(SERIF, BOLD).
     */
    public final void resolveFallbackTypeface() {
        if (this.font == null && this.fontFamilyName != null) {
            this.font = Typeface.create(this.fontFamilyName, this.textStyle);
        }

        if (this.font == null) {
            switch (this.typefaceIndex) {
                case 1:
                    this.font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.font = Typeface.SERIF;
                    break;
                case 3:
                    this.font = Typeface.MONOSPACE;
                    break;
                default:
                    this.font = Typeface.DEFAULT;
                    break;
            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    public Typeface loadFontTypeface(Context context) {
        if (this.fontResolved) {
            return this.font;
        }

        // UnsupportedOperationException and NotFoundException are ignored quietly, and any other
        // exception is logged. In every case the fallback fills font if it is still null, and the
        // result is marked resolved.
        if (!context.isRestricted()) {
            try {
                this.font = ResourcesCompat.getFont(context, this.fontResId);
                if (this.font != null) {
                    this.font = Typeface.create(this.font, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        this.resolveFallbackTypeface();
        this.fontResolved = true;
        return this.font;
    }

    public void applyToPaint(Context context, TextPaint textPaint, FontLoadCallback callback) {
        this.updateMeasureState(context, textPaint, callback);
        // Colors are picked for the paint's drawableState. Without a color list, text is black and
        // the shadow is transparent.
        textPaint.setColor(this.textColor != null ? this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor()) : Color.BLACK);
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor != null ? this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor()) : Color.TRANSPARENT);
    }

    public void applyTypefaceToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Holds the requested style bits the typeface lacks. For example, textStyle BOLD_ITALIC
        // (3) on a BOLD (1) typeface gives ~1 & 3 = 2, so only ITALIC is faked, with a -0.25 skew
        // and no fake bold.
        int styleDifference = ~typeface.getStyle() & this.textStyle;
        textPaint.setFakeBoldText((styleDifference & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((styleDifference & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }


}
