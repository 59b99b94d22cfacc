/*
 * Holds a service lookup reply: an extras bundle, a feature array, a status code and an optional
 * ConnectionConfig. These are written as a safe-parcelable record with field ids 1 to 4, which
 * GetServiceResponseCreator decodes. The no-argument constructor leaves every field at its Java
 * default so that callers can fill them in afterwards.
 */
package app.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.Feature;

import parcel.ParcelWriter;

public final class GetServiceResponse extends parcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<GetServiceResponse> CREATOR = new GetServiceResponseCreator();

    public Bundle extras;
    public int status;
    public Feature[] features;
    public ConnectionConfig config;

    /**
     * Leaves extras, features and config null and status 0.
     */
    public GetServiceResponse(){

    }

    public GetServiceResponse(Bundle extras, Feature[] features, int status, ConnectionConfig config) {
        this.extras = extras;
        this.features = features;
        this.status = status;
        this.config = config;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 包装对象
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        // 开始包装ParcelWriter.writeBundle()
        ParcelWriter.writeBundle(dest, 1, extras, false);
        // 开始包装ParcelWriter.writeParcelableArray()
        ParcelWriter.writeParcelableArray(dest, 2, this.features, flags, false);
        // 包装一个基础数据类型(int)
        // 262147 is 0x40003: size 4, field 3.
        dest.writeInt(262147);
        dest.writeInt(status);
        // 开始包装ParcelWriter.writeParcelable()
        ParcelWriter.writeParcelable(dest, 4, this.config, flags, false);
        // Closing the header after field 4 fixes the end position the reader loops up to.
        ParcelWriter.endObjectHeader(dest, start);

    }
}
