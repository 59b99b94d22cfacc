/*
 * Parcelable creator that rebuilds ClientInfo by reading field headers up to the end offset taken
 * from the object header. It branches on each field id, so fields may arrive in any order.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ClientInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object; headers are read only while the position is
        // before it.
        int end = ParcelReader.validateObjectHeader(parcel);
        int secondInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int thirdInt = 0;
        int firstInt = 0;
        // A repeated id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id, e.g. 262149 gives 5.
            char fieldId = (char) header;
            if (fieldId == 1) {
                firstInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                firstFlag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                secondFlag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                secondInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                // Unknown field ids are skipped, so extra fields from a newer writer do not break
                // reading.
                ParcelReader.skipUnknown(parcel, header);
            } else {
                thirdInt = ParcelReader.readInt(parcel, header);
            }
        }
        // Called with the same end after the loop, tying the finished read to this object's
        // boundary.
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel keep their defaults of 0 or false.
        return new ClientInfo(firstInt, firstFlag, secondFlag, secondInt, thirdInt);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's runtime type is ClientInfo[] even though the return type is Object[].
        return new ClientInfo[size];
    }
}
