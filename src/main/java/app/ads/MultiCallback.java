/*
 * Holds one int and a fixed kind, and as a listener invoker casts the given listener by kind and
 * hands it that int. The kind also decides whether toString prints the int as a four-character
 * tag. Static helpers read a color's top byte and unpack an int into such a tag.
 */
package app.ads;

import h3.b01;
import h3.eg0;
import h3.j00;
import h3.k01;
import adsinternal.ListenerInvoker;
import h3.z00;

import overlay.o_2;

public class MultiCallback implements ListenerInvoker, eg0, k01 {

    // Selects which callback type this instance dispatches to.
    public final int kind;
    public int value;

    public MultiCallback(int kind) {
        this.kind = kind;
        // Only kind 8 gets a preset value of 2; every other kind leaves value at 0.
        if (kind != 8) {
            return;
        }
        this.value = 2;
    }

    @Override
    public void invoke(Object listener) {
        // A listener of the wrong type for the kind throws ClassCastException. Kinds 3 and 5 share
        // one type, and every kind not listed falls to the default type.
        switch (this.kind) {
            case 3:
            case 5: ((o_2) listener).onValue(value); break;
            case 4: ((b01) listener).onValue(value); break;
            case 6: ((z00) listener).onValue(value); break;
            default: ((j00) listener).onValue(value);
        }
    }

    public MultiCallback(int value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.value = value;
                break;
            case 10:
                this.value = value;
                break;
            default:
                this.value = value;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 10: return toTag(this.value);
            default: return super.toString();
        }
    }

    /**
     * Copies only the value; the copy always has kind 9, so invoke sends it down the default
     * branch.
     */
    public MultiCallback(MultiCallback other) {
        this.kind = 9;
        this.value = other.value;
    }

    public static int getAlpha(int color) {
        // The mask drops the sign bits that the arithmetic shift copies in: for 0x80FF0000 the
        // shift gives 0xFFFFFF80 and the mask leaves 128.
        return color >> 24 & 0xFF;
    }

    // Unpacks an int into its four byte-sized characters, high byte first.
    public static String toTag(int packed) {
        // For 0x41424344 the four bytes give the characters "ABCD".
        return new StringBuilder(4).append((char) (packed >> 24 & 0xFF)).append((char) ((packed >> 16) & 0xFF)).append((char) ((packed >> 8) & 0xFF)).append((char) (packed & 0xFF)).toString();
    }
}
