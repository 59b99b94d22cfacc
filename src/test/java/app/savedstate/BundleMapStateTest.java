package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import androidx.lifecycle.h_2;
import androidx.lifecycle.n_2;
import androidx.savedstate.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleMapStateTest {
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void parcelRoundTripKeepsBundlesAndParent() {
        Bundle parent = new Bundle();
        parent.putString("p", "q");
        Bundle state = new Bundle();
        state.putInt("n", 1);
        Parcel in = Parcel.obtain();
        in.writeParcelable(parent, 0);
        in.writeInt(1);
        in.writeStringArray(new String[]{"k"});
        in.writeTypedArray(new Bundle[]{state}, 0);
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        BundleMapState.CREATOR.createFromParcel(in).writeToParcel(out, 0);
        out.setDataPosition(0);
        BundleMapState back = BundleMapState.CREATOR.createFromParcel(out);
        assertEquals("k", back.bundles.keyAt(0));
        assertEquals(1, back.bundles.valueAt(0).getInt("n"));
        assertEquals("q", ((Bundle) back.superState).getString("p"));
    }

    @Test
    public void controllerRestoresOnceWhileInitializedAndSaves() {
        n_2 lifecycle = new n_2();
        b_2 controller = new b_2(() -> lifecycle);
        Bundle restored = new Bundle();
        restored.putString("old", "kept");
        restored.putString("p", "replaced");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.a(saved);
        assertEquals(2, lifecycle.observers.size());
        assertThrows(IllegalStateException.class, () -> controller.a(null));

        Bundle provided = new Bundle();
        controller.b.a.putIfAbsent("p", () -> provided);
        Bundle out = new Bundle();
        controller.b(out);
        assertEquals("kept", out.getBundle(KEY).getString("old"));
        assertEquals(provided, out.getBundle(KEY).getBundle("p"));

        lifecycle.b = h_2.c_2.CREATED;
        b_2 late = new b_2(() -> lifecycle);
        assertThrows(IllegalStateException.class, () -> late.a(saved));
        assertFalse(late.b.c);
    }
}
