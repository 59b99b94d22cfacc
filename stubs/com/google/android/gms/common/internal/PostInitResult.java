// Stands in for play-services-basement's post-init message payload (obfuscated, not served).
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;

/** What onPostInitComplete hands to the client's handler: the result code, the service and its extras. */
public final class PostInitResult {

    public final BaseGmsClient client;
    public final int code;
    public final IBinder service;
    public final Bundle extras;

    public PostInitResult(BaseGmsClient client, int code, IBinder service, Bundle extras) {
        this.client = client;
        this.code = code;
        this.service = service;
        this.extras = extras;
    }
}
