package core.types;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Represents a generic pair of two values.
 *
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 */
public final class Pair<A, B> implements Serializable {
    /**
     * Both components are final, so equals and hashCode stay stable for as long as the components
     * themselves are unchanged.
     */
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> pair = (Pair<?, ?>) o;
        if (!Intrinsics.areEqual(first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null component counts as hash 0. For example, first hashing to 2 and second to 5 gives
        // 2 * 31 + 5 = 67.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        return result + (second != null ? second.hashCode() : 0);
    }

    /**
     * Returns string representation of the pair including its first and second values.
     */
    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
