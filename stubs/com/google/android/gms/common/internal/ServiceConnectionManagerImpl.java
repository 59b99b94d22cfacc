// Stands in for play-services-basement's service connection supervisor (obfuscated, not served).
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import app.gms.ConnectionState;
import app.gms.ServiceConfig;
import app.gms.ServiceConnectionManager;

/**
 * Binds one service per config and shares it between the connections bound for that config. A
 * config whose last connection left is unbound by message 0 after {@link #unbindDelayMillis} ms, unless a
 * connection came back in the meantime.
 */
public final class ServiceConnectionManagerImpl extends ServiceConnectionManager implements Handler.Callback {

    /** States by config; the lock for both. */
    public final HashMap<ServiceConfig, ConnectionState> states = new HashMap<>();
    public final Handler handler;
    /** Delay before a config left without connections is unbound. */
    public final long unbindDelayMillis = 5000;
    private final Context context;

    public ServiceConnectionManagerImpl(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean bindService(ServiceConfig serviceConfig, ServiceConnection serviceConnection, String unused) {
        synchronized (states) {
            ConnectionState state = states.get(serviceConfig);
            if (state == null) {
                state = new ConnectionState();
                states.put(serviceConfig, state);
            }
            state.connections.put(serviceConnection, serviceConnection);
            if (state.binder != null) {
                serviceConnection.onServiceConnected(state.component, state.binder);
            } else if (!state.bound) {
                Intent intent = new Intent(serviceConfig.action).setPackage(serviceConfig.packageName);
                state.bound = context.bindService(intent, state, serviceConfig.flags);
            }
            return state.bound;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        synchronized (states) {
            ServiceConfig config = (ServiceConfig) msg.obj;
            ConnectionState state = states.get(config);
            if (state != null && state.connections.isEmpty()) {
                if (state.bound) {
                    context.unbindService(state);
                    state.bound = false;
                }
                states.remove(config);
            }
        }
        return true;
    }
}
