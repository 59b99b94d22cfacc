// Stands in for play-services-basement's BaseGmsClient (not served): the handler and listener list its helpers use.
package com.google.android.gms.common.internal;

import android.os.Handler;

import java.util.ArrayList;

import app.gms.ListenerHolder;

public class BaseGmsClient {

    /** Receives the client's messages, e.g. message 1 from PostInitCallback. */
    public final Handler handler;
    /** Holders of listeners still waiting to be told; guarded by itself. */
    public final ArrayList<ListenerHolder<?>> listenerHolders = new ArrayList<>();

    public BaseGmsClient(Handler handler) {
        this.handler = handler;
    }
}
