// Stands in for kotlinx.coroutines.JobImpl (a view model scope's job).
package coroutines;

import java.util.concurrent.CancellationException;

/**
 * A job that is active as long as its parent is (always, without a parent).
 */
public class JobImpl implements Job {
    public final Job parent;

    public JobImpl(Job parent) {
        this.parent = parent;
    }

    @Override
    public boolean isActive() {
        // Unlike the kotlinx JobImpl, this one never cancels or completes itself.
        return parent == null || parent.isActive();
    }

    @Override
    public CancellationException getCancellationException() {
        if (isActive()) {
            throw new IllegalStateException("Job is still active: " + this);
        }
        return parent.getCancellationException();
    }
}
