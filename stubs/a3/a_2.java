// Stands in for play-services-basement's abstract safe-parcelable base (an obfuscated internal, not served).
package a3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
