package app.gms;

import android.os.Binder;

/** The binder base of the callbacks a remote service calls back on, such as PostInitCallback. */
public abstract class ServiceCallbacks extends Binder {
}
