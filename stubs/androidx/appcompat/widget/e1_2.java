// Stands in for androidx.appcompat.widget.TintTypedArray (e1_2): a wrapped TypedArray b.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class e1_2 {
    public final TypedArray b;

    public e1_2(TypedArray b) {
        this.b = b;
    }

    public ColorStateList c(int index) {
        return b.getColorStateList(index);
    }
}
