package core.types;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Helpers for a result value that is either a successful value or a {@link Failure}.
 */
public final class Result<T> implements Serializable {

    /**
     * Returns the exception held by a failed result, or {@code null} for a successful one.
     */
    public static final Throwable exceptionOrNull(Object value) {
        // Any value that is not a Failure counts as success, including null, so this returns null
        // for every successful value.
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    /**
     * Wrapping the throwable keeps a failed result apart from a success whose value happens to be
     * a Throwable.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ')';
        }
    }
}
