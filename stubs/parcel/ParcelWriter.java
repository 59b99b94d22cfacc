// Stands in for play-services-basement's safe-parcel writer (its obfuscated internals are not served).
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the safe-parcel format: every field starts with a header int holding the field id in the
 * low 16 bits and the size in the high 16; a size of 0xFFFF is followed by an int with the real
 * size. An object is a field with id 20293 framing its own fields.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Writes a header with an open size for {@code id} and returns where the field's data starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        // Takes the id as an argument here; the library's beginObjectHeader takes only the parcel
        // and always writes 20293.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the field whose data started at {@code start}. */
    public static void endObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        endObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        endObjectHeader(parcel, start);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(parcel, id, writeNull);
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeTypedArray(value, flags);
        endObjectHeader(parcel, start);
    }

    // A null value is either left out or written as an empty field, which reads back as null.
    private static void writeNullField(Parcel parcel, int id, boolean writeNull) {
        if (writeNull) {
            parcel.writeInt(id);
        }
    }
}
