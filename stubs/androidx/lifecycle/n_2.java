// Stands in for androidx.lifecycle.LifecycleRegistry (n_2): keeps its observers and its current state b.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class n_2 extends h_2 {
    public final List<Observer> observers = new ArrayList<>();
    public h_2.c_2 b = h_2.c_2.INITIALIZED;

    @Override
    public void a(Observer observer) {
        observers.add(observer);
    }
}
