// Stands in for the ads SDK's task record (play-services-ads internals).
package adsinternal;

import java.util.List;

/**
 * An ads task: its type, tag, state, the tasks it waits for and its future.
 */
public class TaskRecord {
    public final TaskKind type;
    public final Object tag;
    public final TaskKind state;
    public final List inputs;
    public final ListenableFuture future;

    public TaskRecord(TaskKind type, Object tag, TaskKind state, List inputs, ListenableFuture future) {
        this.type = type;
        this.tag = tag;
        this.state = state;
        this.inputs = inputs;
        this.future = future;
    }
}
