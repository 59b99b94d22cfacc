package androidx.savedstate;

import android.os.Bundle;

/**
 * The saved-state registry: its providers by key, the bundle it was restored from, and whether a
 * restore has happened.
 */
public final class a_2 {
    public final n.b_2<String, b_2> a = new n.b_2<>();
    public Bundle b;
    public boolean c;

    /**
     * Gives the state to save under its key.
     */
    public interface b_2 {
        Bundle a();
    }
}
