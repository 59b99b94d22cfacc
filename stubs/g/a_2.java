// Stands in for androidx.appcompat's AppCompatResources drawable lookup (g.a_2): a Drawable by resource id.
package g;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
