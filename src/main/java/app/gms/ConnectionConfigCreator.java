/*
 * Rebuilds a ConnectionConfig from a record written by ConnectionConfig.writeToParcel.
 * createFromParcel takes the end position from the object header, then loops reading field headers
 * and dispatches on each field id to the matching reader, skipping ids it does not know. Fields
 * may therefore come in any order, and fields that are absent keep their defaults.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionConfig[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: false, 0 and null.
        boolean strict = false;
        boolean verbose = false;
        int version = 0;
        ClientInfo clientInfo = null;
        int[] ids = null;
        int[] extraIds = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits, which hold the field id; the header 0x40005
            // gives 5.
            switch ((char) header) {
                default: {
                    ParcelReader.skipUnknown(parcel, header);
                    break;
                }
                case 6: {
                    extraIds = ParcelReader.readIntArray(parcel, header);
                    break;
                }
                case 5: {
                    version = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    ids = ParcelReader.readIntArray(parcel, header);
                    break;
                }
                case 3: {
                    verbose = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 2: {
                    strict = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 1: {
                    clientInfo = ParcelReader.readParcelable(parcel, header, ClientInfo.CREATOR);
                    break;
                }
            }
        }
        // Runs once the loop reaches the end position taken from the header, checking where
        // reading stopped against that end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionConfig(clientInfo, strict, verbose, ids, version, extraIds);
    }
}
