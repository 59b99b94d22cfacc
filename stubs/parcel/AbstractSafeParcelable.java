// Stands in for play-services-basement's AbstractSafeParcelable, the base of its safe-parcelable types (not served).
package parcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
