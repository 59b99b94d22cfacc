// Stands in for androidx.lifecycle.Lifecycle (h_2): observers are added with a(), and its states are h_2.c_2.
package androidx.lifecycle;

public abstract class h_2 {
    public abstract void a(Observer observer);

    public enum c_2 {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    /**
     * Anything that watches a lifecycle.
     */
    public interface Observer {
    }
}
