// Stands in for kotlin.coroutines.CoroutineContext (kotlinx/Kotlin coroutines as the shrunk build names them).
package x5;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of elements, each found by its key.
 */
public interface f_2 {
    /**
     * The element stored under key, or null.
     */
    <E extends b_2> E get(c_2<E> key);

    /**
     * The key an element is stored under; compared by identity.
     */
    interface c_2<E extends b_2> {
    }

    /**
     * A context holding just itself.
     */
    interface b_2 extends f_2 {
        c_2<?> getKey();

        @Override
        @SuppressWarnings("unchecked")
        default <E extends b_2> E get(c_2<E> key) {
            return getKey() == key ? (E) this : null;
        }

        final class a_2 {
            private a_2() {
            }

            /**
             * element + context: the elements of both, those of context replacing any of element's
             * with the same key.
             */
            public static f_2 d(b_2 element, f_2 context) {
                if (context instanceof g_2) {
                    return element;
                }
                Map<c_2<?>, b_2> elements = new LinkedHashMap<>();
                elements.put(element.getKey(), element);
                if (context instanceof Combined) {
                    elements.putAll(((Combined) context).elements);
                } else {
                    b_2 other = (b_2) context;
                    elements.put(other.getKey(), other);
                }
                return elements.size() == 1 ? elements.values().iterator().next() : new Combined(elements);
            }
        }
    }

    /**
     * A context of two or more elements.
     */
    final class Combined implements f_2 {
        final Map<c_2<?>, b_2> elements;

        Combined(Map<c_2<?>, b_2> elements) {
            this.elements = elements;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E extends b_2> E get(c_2<E> key) {
            return (E) elements.get(key);
        }
    }
}
