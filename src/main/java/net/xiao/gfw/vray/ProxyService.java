/*
 * Runs the VPN. onStartCommand loads the trojan config from the files folder, checks it, and
 * builds a tunnel interface with one address and a default route, reporting each step through
 * setState. Clients that bind with any other action get ServiceBinder, which reads state and
 * registers callbacks. The stop broadcast and onDestroy both close the interface; onDestroy also
 * drops the receiver and kills the callback list. setState and notifyConnectionInfo are
 * synchronized because RemoteCallbackList allows only one broadcast at a time.
 */
package net.xiao.gfw.vray;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.xiaoming.vpn.R;

import java.io.IOException;
import java.net.InetAddress;

import app.util.MapValues;

import core.AppGlobals;

import proxy.aidl.IVrayService;
import proxy.aidl.IVrayServiceCallback;

/**
 * The VPN service. State codes: -1 idle, 0 connecting, 1 connected, 2 stopping, 3 stopped; every
 * change goes to each registered callback's onError(state, message). The stop_service broadcast
 * (sent within the package) ends the tunnel.
 */
public class ProxyService extends VpnService {
    /**
     * volatile so binder threads calling getState see the latest value written by setState.
     */
    public volatile int state = -1;
    /**
     * Set to the wall-clock millisecond when the interface comes up; a stop does not reset it.
     */
    public volatile long connectionTime;
    private final RemoteCallbackList<IVrayServiceCallback> callbacks = new RemoteCallbackList<>();
    private final ServiceBinder binder = new ServiceBinder(this);
    private ParcelFileDescriptor vpnInterface;

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports stopping before the interface closes and stopped after it, so clients see
            // both changes; stopSelf then ends the started state.
            setState(2, "");
            closeInterface();
            setState(3, "");
            stopSelf();
        }
    };

    public static class ServiceBinder extends IVrayService.Stub {
        public final ProxyService service;

        public ServiceBinder(ProxyService service) {
            this.service = service;
        }

        @Override
        public int getState() {
            return service.state;
        }

        @Override
        public void registerCallback(IVrayServiceCallback callback) {
            // A null callback is ignored rather than registered.
            if (callback != null) {
                service.callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(IVrayServiceCallback callback) {
            if (callback != null) {
                service.callbacks.unregister(callback);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(getString(R.string.stop_service));
        // RECEIVER_NOT_EXPORTED exists from Android 13, so older versions use the overload without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the VpnService action and gets the platform's binder.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setState(0, "");
        try {
            VrayConfig config = MapValues.loadConfig(AppGlobals.getTrojanConfigPath());
            if (config == null || !config.isValidRunningConfig()) {
                setState(3, getString(R.string.invalid_configuration));
                return START_NOT_STICKY;
            }
            // Any interface from an earlier start command is closed first, so repeated starts
            // never hold two.
            closeInterface();
            // Prefix 32 gives the tunnel a single address, and the route with prefix 0 matches
            // every IPv4 destination, so all IPv4 traffic enters the tunnel.
            vpnInterface = new Builder()
                    .setSession(getString(R.string.at_app_name))
                    .addAddress(InetAddress.getByAddress(new byte[]{10, 8, 0, 2}), 32)
                    .addRoute(InetAddress.getByAddress(new byte[]{0, 0, 0, 0}), 0)
                    .establish();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into text rather than passing null to
            // clients.
            setState(3, String.valueOf(e.getMessage()));
            return START_NOT_STICKY;
        }
        // establish() gives null when the user has not (or no longer) allowed this VPN.
        if (vpnInterface == null) {
            setState(3, "VPN interface not established");
            return START_NOT_STICKY;
        }
        connectionTime = System.currentTimeMillis();
        setState(1, "");
        // Every path returns START_NOT_STICKY, so the system does not restart the service by
        // itself after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is dropped first, so a stop broadcast cannot arrive
        // during teardown. kill then unregisters every callback.
        unregisterReceiver(stopReceiver);
        closeInterface();
        callbacks.kill();
        super.onDestroy();
    }

    private void closeInterface() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            vpnInterface = null;
        }
    }

    private synchronized void setState(int state, String message) {
        // State is written before the broadcast, so a client that calls getState from its callback
        // sees the new value. A RemoteException from one client is logged and the loop goes on to
        // the next.
        this.state = state;
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onError(state, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    public synchronized void notifyConnectionInfo(String addr, boolean successful, long latency, String extra) {
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onConnectionInfo(addr, successful, latency, extra);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }
}
