/*
 * Carries a client info object, two flags, a version and two optional int arrays, and writes them
 * as a safe-parcelable record with field ids 1 to 6 that ConnectionConfigCreator reads back.
 * writeToParcel opens an object header, writes each field behind its id, and then closes the
 * header so a reader can tell where the record ends.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import parcel.ParcelWriter;

public class ConnectionConfig extends parcel.AbstractSafeParcelable {

    @RecentlyNonNull
    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new ConnectionConfigCreator();

    public final ClientInfo featureInfo;
    public final boolean strict;
    public final boolean verbose;
    public final int[] ids;
    public final int version;
    public final int[] extraIds;

    /**
     * Stores the given references directly, so the arrays stay shared with the caller.
     */
    public ConnectionConfig(@RecentlyNonNull ClientInfo featureInfo, boolean strict, boolean verbose, int[] ids, int version, int[] extraIds) {
        this.featureInfo = featureInfo;
        this.strict = strict;
        this.verbose = verbose;
        this.ids = ids;
        this.version = version;
        this.extraIds = extraIds;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.featureInfo, flags, false);
        // Field headers carry the value size (4) in the high half and the field id in the low half.
        // 262146 is 0x40002: size 4, field 2.
        parcel.writeInt(262146);
        parcel.writeInt(this.strict ? 1 : 0);
        // 0x40003: size 4, field 3, for verbose.
        parcel.writeInt(262147);
        parcel.writeInt(this.verbose ? 1 : 0);
        // A null array writes no field 4 at all, so the reader keeps its null default; field 6
        // behaves the same way.
        if (this.ids != null) {
            int idsHeader = ParcelWriter.beginObjectHeader(parcel, 4);
            parcel.writeIntArray(this.ids);
            ParcelWriter.endObjectHeader(parcel, idsHeader);
        }
        // 0x40005: size 4, field 5, for version.
        parcel.writeInt(262149);
        parcel.writeInt(this.version);
        if (this.extraIds != null) {
            int extraIdsHeader = ParcelWriter.beginObjectHeader(parcel, 6);
            parcel.writeIntArray(this.extraIds);
            ParcelWriter.endObjectHeader(parcel, extraIdsHeader);
        }
        // Must run after the last field so the header covers the whole record.
        ParcelWriter.endObjectHeader(parcel, start);
    }

}
