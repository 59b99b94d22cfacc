// Stands in for play-services-basement's Feature (a named API feature with a version; not served).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class Feature extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel parcel) {
            return new Feature(parcel.readString(), parcel.readLong());
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Bare fields here; the library's Feature frames them in a safe-parcel object header.
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
