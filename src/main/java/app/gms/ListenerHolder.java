package app.gms;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class ListenerHolder<TListener> {

    public TListener listener;
    public boolean notified;
    public final BaseGmsClient client;

    public ListenerHolder(BaseGmsClient baseClient, TListener tlistener) {
        this.client = baseClient;
        this.listener = tlistener;
        this.notified = false;
    }

    public abstract void notifyListener(TListener tlistener);

    public abstract void notifySuccess();

    public final void clearListener() {
        // This holder's lock is released before the client list lock is taken, so the two are
        // never held together.
        synchronized (this) {
            this.listener = null;
        }
        synchronized (this.client.listenerHolders) {
            client.listenerHolders.remove(this);
        }
    }
}
