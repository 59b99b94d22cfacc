package app.gms;

import com.google.android.gms.common.internal.a_2;

public abstract class ListenerHolder<TListener> {

    public TListener listener;
    public boolean notified;
    public final a_2 client;

    public ListenerHolder(a_2 baseClient, TListener tlistener) {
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
        synchronized (this.client.l) {
            client.l.remove(this);
        }
    }
}
