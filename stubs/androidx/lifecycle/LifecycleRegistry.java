// Stands in for androidx.lifecycle.LifecycleRegistry: keeps its observers and its current state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    public final List<LifecycleObserver> observers = new ArrayList<>();
    public Lifecycle.State currentState = Lifecycle.State.INITIALIZED;

    @Override
    public void addObserver(LifecycleObserver observer) {
        // Only stores the observer, duplicates included; androidx ignores a duplicate and replays
        // events up to the current state.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return currentState;
    }
}
