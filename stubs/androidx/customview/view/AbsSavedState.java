// Stands in for androidx.customview.view.AbsSavedState: saved state that carries its parent's saved state.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    public final Parcelable superState;

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        // A null read stays null here, whereas androidx substitutes AbsSavedState.EMPTY_STATE.
        superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
