/*
 * Checks that MultiCallback passes its stored value to the callback type matching its kind, and
 * checks its constructors, its copy, its tagged toString and the static getAlpha helper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import h3.b01;
import h3.j00;
import h3.z00;
import org.junit.Test;
import overlay.o_2;

public class MultiCallbackTest {

    @Test
    public void handsValueToTargetOfItsKind() {
        // A one-slot array lets each lambda write a result that the test reads back, since lambdas
        // may only capture effectively final locals.
        int[] got = new int[1];
        new MultiCallback(31, 3).invoke((o_2) v -> got[0] = v);
        assertEquals(31, got[0]);
        new MultiCallback(51, 5).invoke((o_2) v -> got[0] = v);
        assertEquals(51, got[0]);
        new MultiCallback(41, 4).invoke((b01) v -> got[0] = v);
        assertEquals(41, got[0]);
        new MultiCallback(61, 6).invoke((z00) v -> got[0] = v);
        assertEquals(61, got[0]);
        new MultiCallback(71, 7).invoke((j00) v -> got[0] = v);
        assertEquals(71, got[0]);
        // The single-argument constructor with kind 8 still reaches the j00 target, but it
        // delivers 2 because no value was given.
        new MultiCallback(8).invoke((j00) v -> got[0] = v);
        assertEquals(2, got[0]);
    }

    @Test
    public void startValuesCopyAndTag() {
        assertEquals(0, new MultiCallback(7).value);
        // Copying a kind-3 callback gives kind 9 but keeps value 5, so the copy constructor does
        // not carry the kind over.
        MultiCallback copy = new MultiCallback(new MultiCallback(5, 3));
        assertEquals(9, copy.kind);
        assertEquals(5, copy.value);
        assertEquals("ABCD", new MultiCallback(0x41424344, 10).toString());
        // getAlpha takes the top byte, so 0x80FF0000 gives 0x80 with no sign spill from the high
        // bit, and 0x01FFFFFF gives 0x01.
        assertEquals(0x80, MultiCallback.getAlpha(0x80FF0000));
        assertEquals(0x01, MultiCallback.getAlpha(0x01FFFFFF));
    }
}
