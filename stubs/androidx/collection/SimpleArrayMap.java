// Stands in for androidx.collection.SimpleArrayMap: keys and values in two arrays, reachable by index; here kept in insertion order.
package androidx.collection;

import java.util.Arrays;

public class SimpleArrayMap<K, V> {
    private Object[] keys;
    private Object[] values;
    public int size;

    public SimpleArrayMap(int capacity) {
        keys = new Object[Math.max(capacity, 4)];
        values = new Object[keys.length];
    }

    /**
     * Replaces the value of a key already held, else appends; returns the value replaced, or null.
     */
    public V put(K key, V value) {
        for (int i = 0; i < size; i++) {
            if (keys[i] == null ? key == null : keys[i].equals(key)) {
                V old = valueAt(i);
                values[i] = value;
                return old;
            }
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return null;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) keys[index];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) values[index];
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keys[i]).append('=').append(values[i]);
        }
        return builder.append('}').toString();
    }
}
