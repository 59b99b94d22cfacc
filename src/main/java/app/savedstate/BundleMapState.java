/*
 * A saved UI state that carries a map from string ids to Bundles on top of a parent state, written
 * to and read back from a Parcel. writeToParcel writes the parent state, the entry count, the keys
 * as a string array and the values as a typed Bundle array, and the constructor reads them back in
 * that order and pairs keys with values by index. CREATOR builds instances from a Parcel, with or
 * without a class loader.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class BundleMapState extends AbsSavedState {
  /**
   * Keys and values come from the parcel in matching array order, so entry i here pairs the i-th
   * written id with the i-th written Bundle.
   */
  public final SimpleArrayMap<String, Bundle> bundles;

  /**
   * Reads in exactly the order writeToParcel writes: the super constructor takes the parent state,
   * then the count, ids and Bundles follow; the arrays are sized from the count so readStringArray
   * and readTypedArray see matching lengths.
   */
  public BundleMapState(Parcel source, ClassLoader loader) {
    super(source, loader);
    int length = source.readInt();
    String[] ids = new String[length];
    source.readStringArray(ids);
    Bundle[] states = new Bundle[length];
    source.readTypedArray(states, Bundle.CREATOR);
    // With a duplicate id a later put replaces the earlier entry; a count of zero gives an empty
    // map.
    bundles = new SimpleArrayMap<>(length);
    for (int i = 0; i < length; i++) {
      bundles.put(ids[i], states[i]);
    }
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // Written first because the super constructor reads it first when the state is rebuilt.
    out.writeParcelable(superState, flags);
    final int n = bundles.size;
    out.writeInt(n);
    final String[] ids = new String[n];
    final Bundle[] states = new Bundle[n];
    // Splits the map into two parallel arrays by index, the shape the constructor expects.
    for (int i = 0; i < n; i++) {
      ids[i] = bundles.keyAt(i);
      states[i] = bundles.valueAt(i);
    }
    out.writeStringArray(ids);
    out.writeTypedArray(states, 0);
  }

  @Override
  public String toString() {
    // Shows the identity hash in hex and the map's own string form.
    return new StringBuilder("ExtendableSavedState{")
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append(" states=")
        .append(bundles)
        .append("}")
        .toString();
  }

  public static final Parcelable.Creator<BundleMapState> CREATOR =
      new Parcelable.ClassLoaderCreator<BundleMapState>() {
        @Override
        public BundleMapState createFromParcel(final Parcel in, final ClassLoader loader) {
          return new BundleMapState(in, loader);
        }

        @Override
        public BundleMapState createFromParcel(final Parcel in) {
          // Without a loader, null is passed on to the parent state.
          return new BundleMapState(in, null);
        }

        @Override
        public BundleMapState[] newArray(final int size) {
          return new BundleMapState[size];
        }
      };
}
