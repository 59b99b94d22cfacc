/*
 * Base class that ties a listener to a BaseGmsClient, with abstract hooks that subclasses use to
 * deliver to the listener and to report success.
 */
package app.gms;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class ListenerHolder<TListener> {

    public TListener listener;
    public boolean notified;
    public final BaseGmsClient client;

    public ListenerHolder(BaseGmsClient client, TListener listener) {
        this.client = client;
        this.listener = listener;
        this.notified = false;
    }

    public abstract void notifyListener(TListener listener);

    public abstract void notifySuccess();

    /**
     * Clears the listener under this holder's own lock, then removes the holder from the client's
     * listenerHolders under that collection's lock; the two locks are never held at the same time.
     */
    public final void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
        synchronized (this.client.listenerHolders) {
            client.listenerHolders.remove(this);
        }
    }
}
