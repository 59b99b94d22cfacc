/*
 * Process-wide manager of service connections, created lazily by getInstance as a
 * ServiceConnectionManagerImpl on the application context. unbindService builds a ServiceConfig
 * from the service identity and looks up its connection state. It removes the caller's connection,
 * and when none remain it posts a delayed message 0 carrying the config to the implementation's
 * handler instead of releasing the connection at once. Binding is left to subclasses.
 */
package app.gms;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.ServiceConnectionManagerImpl;

public abstract class ServiceConnectionManager {

    /* Fields */
    public static final Object lock = new Object();
    public static ServiceConnectionManager instance;

    /* Methods */
    public final void unbindService(@RecentlyNonNull String action, @RecentlyNonNull String packageName, int flags, @RecentlyNonNull ServiceConnection serviceConnection, @RecentlyNonNull String callerName, boolean dynamicLookup) {
        // Built from all four arguments and used as the key into states.
        ServiceConfig config = new ServiceConfig(action, packageName, flags, dynamicLookup);
        // The cast throws ClassCastException for any subclass other than ServiceConnectionManagerImpl.
        ServiceConnectionManagerImpl connectionManagerImpl = (ServiceConnectionManagerImpl) this;
        // Within this method, the lookup, the removal and the empty check all happen under the
        // states lock, so they act on one consistent view of the map.
        synchronized (connectionManagerImpl.states) {
            ConnectionState connectionState = connectionManagerImpl.states.get(config);
            // Unbinding a config that has no registered state throws.
            if (connectionState == null) {
                String configText = String.valueOf(config);
                // The capacity is the config text plus 50, the exact length of the fixed prefix,
                // so the builder never grows; the 76 below is sized the same way.
                StringBuilder sb = new StringBuilder(configText.length() + 50);
                sb.append("Nonexistent connection status for service config: ");
                sb.append(configText);
                throw new IllegalStateException(sb.toString());
            } else if (connectionState.connections.containsKey(serviceConnection)) {
                connectionState.connections.remove(serviceConnection);
                // When the last connection leaves, a delayed message 0 carrying the config is
                // posted after unbindDelayMillis instead of releasing at once.
                if (connectionState.connections.isEmpty()) {
                    Message message = connectionManagerImpl.handler.obtainMessage(0, config);
                    connectionManagerImpl.handler.sendMessageDelayed(message, connectionManagerImpl.unbindDelayMillis);
                }
            } else {
                String configText = String.valueOf(config);
                StringBuilder sb = new StringBuilder(configText.length() + 76);
                sb.append("Trying to unbind a GmsServiceConnection  that was not bound before.  config=");
                sb.append(configText);
                throw new IllegalStateException(sb.toString());
            }
        }
    }

    public abstract boolean bindService(ServiceConfig serviceConfig, ServiceConnection serviceConnection, String callerName);

    @RecentlyNonNull
    public static ServiceConnectionManager getInstance(@RecentlyNonNull Context context) {
        // Lazy creation happens under lock so that callers racing on first use get one instance;
        // the application context is used whatever context the caller passes.
        synchronized (lock) {
            if (instance == null) {
                instance = new ServiceConnectionManagerImpl(context.getApplicationContext());
            }
        }
        return instance;
    }


}
