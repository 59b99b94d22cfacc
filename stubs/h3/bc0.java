// Stands in for the ads SDK's task record (play-services-ads internals).
package h3;

import java.util.List;

/**
 * An ads task: its type, tag, state, the tasks it waits for and its future.
 */
public class bc0 {
    public final x31 type;
    public final Object tag;
    public final x31 state;
    public final List inputs;
    public final wa1 future;

    public bc0(x31 type, Object tag, x31 state, List inputs, wa1 future) {
        this.type = type;
        this.tag = tag;
        this.state = state;
        this.inputs = inputs;
        this.future = future;
    }
}
