/*
 * Binds ProxyService, registers one AIDL callback stub with it, and forwards the service's reports
 * to a client Callback. bind stores the Callback and starts the bind. The system then calls
 * onServiceConnected, which links to binder death, resolves the IVrayService as a local object or
 * a proxy, and registers the stub. unbind undoes these steps in order: it unregisters, unlinks,
 * then unbinds. Binder death only asks the client to rebind.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import net.xiao.gfw.vray.ProxyService;

import proxy.aidl.IVrayService;
import proxy.aidl.IVrayServiceCallback;

/**
 * Binds ProxyService and hands its state changes and connection reports to a Callback.
 */
public class ServiceConnector implements ServiceConnection, IBinder.DeathRecipient {
    /**
     * Starts from the constructor argument, then holds what bindService returned; unbind calls
     * unbindService only while it is true.
     */
    public boolean bound;
    private Callback callback;
    private IVrayService service;
    private IBinder binder;

    public interface Callback {
        void onStateChanged(int state, String message);

        void onServiceConnected(IVrayService service);

        void onServiceDisconnected();

        void onRebindRequested();

        void onTestResult(String tag, boolean success, long delay, String error);
    }

    /**
     * The service calls onError for every state change, so it maps to onStateChanged, and
     * onConnectionInfo maps to onTestResult. Each reads callback once into a local, so the null
     * check and the call use the same object.
     */
    private final IVrayServiceCallback.Stub serviceCallback = new IVrayServiceCallback.Stub() {
        @Override
        public void onConnectionInfo(String addr, boolean successful, long latency, String extra) {
            Callback cb = callback;
            if (cb != null) {
                cb.onTestResult(addr, successful, latency, extra);
            }
        }

        @Override
        public void onError(int code, String msg) {
            Callback cb = callback;
            if (cb != null) {
                cb.onStateChanged(code, msg);
            }
        }
    };

    public ServiceConnector(boolean bound) {
        this.bound = bound;
    }

    public void bind(Context context, Callback callback) {
        // Set before bindService so the Callback is in place by the time onServiceConnected
        // arrives.
        this.callback = callback;
        Intent intent = new Intent(context, ProxyService.class);
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        // unregisterCallback needs the live service, so it runs before unbindService. Each step is
        // guarded and clears its field, so a second unbind, or one made before the connection,
        // does nothing extra.
        if (service != null) {
            try {
                service.unregisterCallback(serviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            service = null;
        }
        if (binder != null) {
            binder.unlinkToDeath(this, 0);
            binder = null;
        }
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.binder = binder;
        try {
            binder.linkToDeath(this, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // In this process the binder is the service's own ServiceBinder; elsewhere it is proxied.
        IInterface local = binder.queryLocalInterface("net.xiao.gfw.vray.proxy.aidl.IVrayService");
        // A local IInterface means the same process, so calls go straight to the object without
        // marshalling.
        IVrayService service = local instanceof IVrayService ? (IVrayService) local : new IVrayService.Stub.Proxy(binder);
        this.service = service;
        try {
            service.registerCallback(serviceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onServiceConnected(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only service is cleared; binder and bound stay set, so a later unbind still unlinks and
        // unbinds.
        service = null;
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }

    @Override
    public void binderDied() {
        if (callback != null) {
            callback.onRebindRequested();
        }
    }
}
