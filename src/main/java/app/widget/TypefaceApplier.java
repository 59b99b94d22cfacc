/*
 * Wraps a TextLayoutHelper in the TypefaceHolder type: the constructor stores it in a final public
 * field, and the class holds nothing else.
 */
package app.widget;

import app.text.FontCallbackAdapter;

/**
 * The holder a FontCallbackAdapter applies its typeface through.
 */
public final class TypefaceApplier implements FontCallbackAdapter.TypefaceHolder {
    public final TextLayoutHelper helper;

    public TypefaceApplier(TextLayoutHelper helper) {
        this.helper = helper;
    }
}
