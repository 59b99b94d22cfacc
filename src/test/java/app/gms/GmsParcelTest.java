/*
 * Checks the parcel format of GetServiceResponse and ConnectionConfig using Android Parcel under
 * Robolectric. One test writes a nested object and reads it back. The others build raw parcels
 * around a ParcelWriter object header to check three things: missing fields stay null, a field
 * with an unknown id is skipped by its length, and bad headers or lengths throw
 * BadParcelableException.
 */
package app.gms;

import static org.junit.Assert.*;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcel.ParcelWriter;
import parcel.Feature;

@RunWith(RobolectricTestRunner.class)
public class GmsParcelTest {

    @Test
    public void responseWithConfigAndClientInfoReadsBackEqual() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // GetServiceResponse nests the config and the config nests a ClientInfo, so one round trip
        // covers three levels of objects.
        ConnectionConfig config = new ConnectionConfig(new ClientInfo(7, true, false, 300, 9), false, true, new int[]{1, 2}, 12, null);
        GetServiceResponse in = new GetServiceResponse(extras, new Feature[]{new Feature("f1", 3L), new Feature("f2", 4L)}, 5, config);

        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0);
        GetServiceResponse out = GetServiceResponse.CREATOR.createFromParcel(parcel);

        assertEquals("v", out.extras.getString("k"));
        assertEquals(5, out.status);
        assertEquals("f2 4", out.features[1].name + " " + out.features[1].version);
        assertFalse(out.config.strict);
        assertTrue(out.config.verbose);
        assertArrayEquals(new int[]{1, 2}, out.config.ids);
        assertEquals(12, out.config.version);
        assertNull(out.config.extraIds);
        ClientInfo info = out.config.featureInfo;
        assertEquals(7, info.firstInt);
        assertTrue(info.firstFlag);
        assertFalse(info.secondFlag);
        assertEquals(300, info.secondInt);
        assertEquals(9, info.thirdInt);
    }

    @Test
    public void absentFieldsStayEmptyAndUnknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        // The returned value is passed back to endObjectHeader, which closes the object after its
        // fields are written.
        int object = ParcelWriter.beginObjectHeader(parcel, 20293);
        parcel.writeInt(0x80009); // field 9 from a newer writer, 8 bytes
        parcel.writeLong(-1L);
        // A field header holds the byte length in its upper 16 bits and the field id in its lower
        // 16 bits, so 0x40005 is field 5 with 4 bytes, which is read back as version.
        parcel.writeInt(0x40005);
        parcel.writeInt(42);
        ParcelWriter.endObjectHeader(parcel, object);
        parcel.setDataPosition(0);

        ConnectionConfig out = ConnectionConfig.CREATOR.createFromParcel(parcel);

        assertEquals(42, out.version);
        assertNull(out.featureInfo);
        assertNull(out.ids);
        assertNull(out.extraIds);
    }

    @Test
    public void malformedObjectsFail() {
        // An object header is this int followed by the object's byte size, which is the next value
        // given to assertFails.
        int object = 0xFFFF0000 | 20293;
        // Not an object header; an object longer than the parcel.
        assertFails(0x40005, 1);
        assertFails(object, 100);
        // Field 9 claims 16 bytes where the object has 4 left.
        assertFails(object, 8, 0x100009, 0, 0, 0, 0, 0);
        // An int field that claims 8 bytes.
        assertFails(object, 12, 0x80005, 1, 2);
    }

    private static void assertFails(int... ints) {
        Parcel parcel = Parcel.obtain();
        // Raw ints are written so that each case sets every header and length exactly.
        for (int i : ints) {
            parcel.writeInt(i);
        }
        parcel.setDataPosition(0);
        // Each case must be rejected with BadParcelableException rather than returning a config.
        assertThrows(BadParcelableException.class, () -> ConnectionConfig.CREATOR.createFromParcel(parcel));
    }
}
