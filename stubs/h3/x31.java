// Stands in for the ads SDK's task type/state constants (play-services-ads internals).
package h3;

/**
 * A named kind of ads task, compared by identity.
 */
public final class x31 {
    /**
     * The state a newly created task starts in.
     */
    public static final x31 d = new x31("d");

    public final String name;

    public x31(String name) {
        this.name = name;
    }
}
