/*
 * Checks the parcel layout of BundleMapState and the restore and save flow of
 * SavedStateRegistryController on a plain LifecycleRegistry. The first test writes the layout by
 * hand, reads it, writes it again and reads it once more. The second checks that restore works
 * once and only before the lifecycle leaves its initial state, and that save merges restored
 * entries with live providers under one key.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleMapStateTest {
    /**
     * The key under which the registry's whole state is stored inside the outer Bundle.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void parcelRoundTripKeepsBundlesAndParent() {
        Bundle parent = new Bundle();
        parent.putString("p", "q");
        Bundle state = new Bundle();
        state.putInt("n", 1);
        Parcel in = Parcel.obtain();
        // The layout is the parent state, the entry count, the key array, and then the Bundle
        // array in key order.
        in.writeParcelable(parent, 0);
        in.writeInt(1);
        in.writeStringArray(new String[]{"k"});
        in.writeTypedArray(new Bundle[]{state}, 0);
        in.setDataPosition(0);
        Parcel out = Parcel.obtain();
        // Reading, writing again and then reading the copy shows that the writer produces the
        // layout the reader expects.
        BundleMapState.CREATOR.createFromParcel(in).writeToParcel(out, 0);
        out.setDataPosition(0);
        BundleMapState back = BundleMapState.CREATOR.createFromParcel(out);
        assertEquals("k", back.bundles.keyAt(0));
        assertEquals(1, back.bundles.valueAt(0).getInt("n"));
        assertEquals("q", ((Bundle) back.superState).getString("p"));
    }

    @Test
    public void controllerRestoresOnceWhileInitializedAndSaves() {
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        SavedStateRegistryController controller = new SavedStateRegistryController(() -> lifecycle);
        Bundle restored = new Bundle();
        restored.putString("old", "kept");
        restored.putString("p", "replaced");
        Bundle saved = new Bundle();
        saved.putBundle(KEY, restored);
        controller.performRestore(saved);
        // Restoring registers two observers on the lifecycle.
        assertEquals(2, lifecycle.observers.size());
        // A second restore throws, even when the bundle is null.
        assertThrows(IllegalStateException.class, () -> controller.performRestore(null));

        Bundle provided = new Bundle();
        // At save time the live provider for p replaces the restored p, while old, which has no
        // provider, is carried over unchanged.
        controller.savedStateRegistry.components.putIfAbsent("p", () -> provided);
        Bundle out = new Bundle();
        controller.performSave(out);
        assertEquals("kept", out.getBundle(KEY).getString("old"));
        assertEquals(provided, out.getBundle(KEY).getBundle("p"));

        // Once past the initial state, a new controller refuses to restore and stays unrestored.
        lifecycle.currentState = Lifecycle.State.CREATED;
        SavedStateRegistryController late = new SavedStateRegistryController(() -> lifecycle);
        assertThrows(IllegalStateException.class, () -> late.performRestore(saved));
        assertFalse(late.savedStateRegistry.isRestored);
    }
}
