/*
 * Decodes a GetServiceResponse by walking field headers up to the end position taken from the
 * object header. Ids 1 to 4 fill the bundle, features, status and config, and other ids are
 * skipped. Values that are missing stay null or 0.
 */
package app.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.Feature;

import parcel.ParcelReader;

public final class GetServiceResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        ConnectionConfig connectionConfig = null;
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id, e.g. 0x40003 gives 3.
            char fieldId = (char) header;
            if (fieldId == 1) {
                bundle = ParcelReader.createBundle(parcel, header);
            } else if (fieldId == 2) {
                features = ParcelReader.readParcelableArray(parcel, header, Feature.CREATOR);
            } else if (fieldId == 3) {
                status = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknown(parcel, header);
            } else {
                connectionConfig = ParcelReader.readParcelable(parcel, header, ConnectionConfig.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceResponse(bundle, features, status, connectionConfig);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetServiceResponse[size];
    }
}
