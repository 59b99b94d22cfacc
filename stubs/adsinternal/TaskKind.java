// Stands in for the ads SDK's task type/state constants (play-services-ads internals).
package adsinternal;

/**
 * A named kind of ads task, compared by identity.
 */
public final class TaskKind {
    /**
     * The state a newly created task starts in.
     */
    public static final TaskKind CREATED = new TaskKind("d");

    public final String name;

    public TaskKind(String name) {
        this.name = name;
    }
}
