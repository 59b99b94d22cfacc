// Stands in for kotlinx.coroutines.JobImpl (a view model scope's job).
package eventloop;

import java.util.concurrent.CancellationException;

/**
 * A job that is active as long as its parent is (always, without a parent).
 */
public class l1_2 implements x0_2 {
    public final x0_2 parent;

    public l1_2(x0_2 parent) {
        this.parent = parent;
    }

    @Override
    public boolean a() {
        return parent == null || parent.a();
    }

    @Override
    public CancellationException y() {
        if (a()) {
            throw new IllegalStateException("Job is still active: " + this);
        }
        return parent.y();
    }
}
