/*
 * One-shot callback that forwards a post-initialization result to the client's handler as message
 * 1, with the slot as arg1.
 */
package app.gms;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.PostInitResult;

public final class PostInitCallback extends ServiceCallbacks {
    public BaseGmsClient client;
    public final int slot;

    public PostInitCallback(BaseGmsClient baseClient, int slot) {
        this.client = baseClient;
        this.slot = slot;
    }

    public final void onPostInitComplete(int code, IBinder binder, Bundle bundle) {
        // client is set to null after the first call, so a second call fails this check instead of
        // posting a second message.
        Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        BaseGmsClient baseClient = this.client;
        Handler handler = baseClient.handler;
        // The client, code, binder and bundle travel together in one PostInitResult, so the
        // handler receives everything in one message.
        handler.sendMessage(handler.obtainMessage(1, slot, -1, new PostInitResult(baseClient, code, binder, bundle)));
        this.client = null;
    }

}
