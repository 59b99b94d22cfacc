// Stands in for androidx.appcompat.widget.TintTypedArray: a wrapped TypedArray.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class TintTypedArray {
    public final TypedArray wrapped;

    public TintTypedArray(TypedArray wrapped) {
        this.wrapped = wrapped;
    }

    public ColorStateList getColorStateList(int index) {
        // Reads directly; AppCompat first resolves resource ids through AppCompatResources.
        return wrapped.getColorStateList(index);
    }
}
