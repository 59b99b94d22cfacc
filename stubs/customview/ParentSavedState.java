// Stands in for androidx.customview.view.AbsSavedState: saved state that carries its parent's saved state.
package customview;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParentSavedState implements Parcelable {
    public final Parcelable superState;

    protected ParentSavedState(Parcel source, ClassLoader loader) {
        superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
