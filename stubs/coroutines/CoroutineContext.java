// Stands in for kotlin.coroutines.CoroutineContext.
package coroutines;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of elements, each found by its key.
 */
public interface CoroutineContext {
    /**
     * The element stored under key, or null.
     */
    <E extends Element> E get(Key<E> key);

    /**
     * The key an element is stored under; compared by identity.
     */
    interface Key<E extends Element> {
    }

    /**
     * A context holding just itself.
     */
    interface Element extends CoroutineContext {
        Key<?> getKey();

        @Override
        @SuppressWarnings("unchecked")
        default <E extends Element> E get(Key<E> key) {
            return getKey() == key ? (E) this : null;
        }

        final class DefaultImpls {
            private DefaultImpls() {
            }

            /**
             * element + context: the elements of both, those of context replacing any of element's
             * with the same key.
             */
            public static CoroutineContext plus(Element element, CoroutineContext context) {
                if (context instanceof EmptyCoroutineContext) {
                    return element;
                }
                Map<Key<?>, Element> elements = new LinkedHashMap<>();
                elements.put(element.getKey(), element);
                if (context instanceof Combined) {
                    elements.putAll(((Combined) context).elements);
                } else {
                    Element other = (Element) context;
                    elements.put(other.getKey(), other);
                }
                return elements.size() == 1 ? elements.values().iterator().next() : new Combined(elements);
            }
        }
    }

    /**
     * A context of two or more elements.
     */
    final class Combined implements CoroutineContext {
        final Map<Key<?>, Element> elements;

        Combined(Map<Key<?>, Element> elements) {
            this.elements = elements;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E extends Element> E get(Key<E> key) {
            return (E) elements.get(key);
        }
    }
}
