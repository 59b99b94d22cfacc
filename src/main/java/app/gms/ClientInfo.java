/*
 * Immutable value with five fields that writes itself as one headered parcel object, with one int
 * per field. ClientInfoCreator reads the same layout back.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcel.ParcelWriter;

public class ClientInfo extends parcel.AbstractSafeParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<ClientInfo> CREATOR = new ClientInfoCreator();

    public final int firstInt;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int secondInt;
    public final int thirdInt;

    public ClientInfo(int firstInt, boolean firstFlag, boolean secondFlag, int secondInt, int thirdInt) {
        this.firstInt = firstInt;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // Field ids 1 to 5 must match the cases in ClientInfoCreator; each header is size 4 << 16 | id.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // 262145 is 262144 + 1, so field 1 has a four-byte payload, followed by the value of
        // firstInt.
        parcel.writeInt(262145);
        parcel.writeInt(firstInt);
        parcel.writeInt(262146);
        // Booleans are written as a whole int, 1 or 0, filling the four bytes that the header
        // declares.
        parcel.writeInt(firstFlag ? 1 : 0);
        parcel.writeInt(262147);
        parcel.writeInt(secondFlag ? 1 : 0);
        parcel.writeInt(262148);
        parcel.writeInt(secondInt);
        parcel.writeInt(262149);
        parcel.writeInt(thirdInt);
        // Closes the object opened with start; every field write must fall between the two header
        // calls.
        ParcelWriter.endObjectHeader(parcel, start);
    }
}
