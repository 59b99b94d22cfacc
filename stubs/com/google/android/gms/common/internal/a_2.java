// Stands in for play-services-basement's BaseGmsClient (obfuscated, not served): the handler and listener list its helpers use.
package com.google.android.gms.common.internal;

import android.os.Handler;

import java.util.ArrayList;

import app.gms.ListenerHolder;

public class a_2 {

    /** Receives the client's messages, e.g. message 1 from PostInitCallback. */
    public final Handler f;
    /** Holders of listeners still waiting to be told; guarded by itself. */
    public final ArrayList<ListenerHolder<?>> l = new ArrayList<>();

    public a_2(Handler handler) {
        this.f = handler;
    }
}
