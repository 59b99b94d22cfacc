// Stands in for the ads SDK's task that tells a listener initialization is complete (play-services-ads).
package adsclient;

import com.google.android.gms.internal.ads.b0_2;

/**
 * Gives the singleton's current status to the listener.
 */
public final class InitCompleteNotifier implements Runnable {
    public final b0_2 owner;
    public final i2.c_2 listener;

    public InitCompleteNotifier(b0_2 owner, i2.c_2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(owner.g);
    }
}
