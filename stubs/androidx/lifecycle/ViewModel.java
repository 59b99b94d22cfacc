// Stands in for androidx.lifecycle.ViewModel (its tag map).
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * A view model with objects stored under string tags.
 */
public abstract class ViewModel {
    private final Map<String, Object> tags = new HashMap<>();

    /**
     * The object stored under key, or null.
     */
    public Object getTag(String key) {
        synchronized (tags) {
            return tags.get(key);
        }
    }

    /**
     * Stores value under key unless something is stored there already; returns what is stored.
     */
    public Object setTagIfAbsent(String key, Object value) {
        synchronized (tags) {
            Object previous = tags.get(key);
            if (previous != null) {
                return previous;
            }
            // Nothing here is ever cleared, whereas androidx also closes a Closeable value when
            // the view model is already cleared.
            tags.put(key, value);
            return value;
        }
    }
}
