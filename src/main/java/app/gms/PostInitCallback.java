package app.gms;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.common.internal.l_2;

public final class PostInitCallback extends ServiceCallbacks {
    public a_2 client;
    public final int slot;

    public PostInitCallback(a_2 baseClient, int slot) {
        this.client = baseClient;
        this.slot = slot;
    }

    public final void onPostInitComplete(int code, IBinder iBinder, Bundle bundle) {
        // The check fails on a repeated call, because the client is cleared at the end.
        d_2.f(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        a_2 baseClient = this.client;
        int slot = this.slot;
        Handler handler = baseClient.f;
        // This posts message 1 carrying the slot as arg1 and -1 as arg2. It is handled on the
        // client handler's looper thread.
        handler.sendMessage(handler.obtainMessage(1, slot, -1, new l_2(baseClient, code, iBinder, bundle)));
        // Clearing the client makes any later call fail the check above.
        this.client = null;
    }

}
