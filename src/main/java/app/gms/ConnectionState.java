/*
 * ServiceConnection that passes one binding's events to every registered connection and remembers
 * the component and binder in between.
 */
package app.gms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The binding of one service config: the connections sharing it, and the service once connected,
 * which it hands on to each of them.
 */
public final class ConnectionState implements ServiceConnection {

    public final HashMap<ServiceConnection, ServiceConnection> connections = new HashMap<>();
    public boolean bound;
    public IBinder binder;
    public ComponentName component;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.component = name;
        this.binder = service;
        // Loops over a copy, so a callback that adds or removes connections does not disturb the
        // loop.
        for (ServiceConnection connection : new ArrayList<>(connections.values())) {
            connection.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the binder is cleared; component keeps naming the last connected service.
        this.binder = null;
        for (ServiceConnection connection : new ArrayList<>(connections.values())) {
            connection.onServiceDisconnected(name);
        }
    }
}
