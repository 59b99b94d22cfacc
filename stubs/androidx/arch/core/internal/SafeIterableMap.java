// Stands in for androidx.arch.core.internal.SafeIterableMap: a map kept in insertion order whose iteratorWithAdditions() also sees entries added while it runs.
package androidx.arch.core.internal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class SafeIterableMap<K, V> {
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    /**
     * Adds the entry unless the key is there; returns the value already held, or null.
     */
    public V putIfAbsent(K key, V value) {
        for (Map.Entry<K, V> entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        entries.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        return null;
    }

    public IteratorWithAdditions iteratorWithAdditions() {
        return new IteratorWithAdditions();
    }

    public class IteratorWithAdditions implements Iterator<Map.Entry<K, V>> {
        private int next;

        @Override
        public boolean hasNext() {
            return next < entries.size();
        }

        @Override
        public Map.Entry<K, V> next() {
            // Past the end this stub throws NoSuchElementException, whereas the AndroidX iterator
            // returns null.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return entries.get(next++);
        }
    }
}
