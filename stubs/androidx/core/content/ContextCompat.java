// Stands in for androidx.core.content.ContextCompat's colour lookup: a ColorStateList by resource id.
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ContextCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
