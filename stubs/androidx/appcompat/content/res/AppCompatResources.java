// Stands in for androidx.appcompat.content.res.AppCompatResources' drawable lookup: a Drawable by resource id.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
