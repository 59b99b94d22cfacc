// Stands in for androidx.core's ContextCompat colour lookup (d0.b_2): a ColorStateList by resource id.
package d0;

import android.content.Context;
import android.content.res.ColorStateList;

public final class b_2 {
    public static ColorStateList a(Context context, int id) {
        return context.getColorStateList(id);
    }
}
