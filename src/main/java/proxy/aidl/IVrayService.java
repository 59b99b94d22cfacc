/*
 * Binder interface for a service that reports its state and accepts callback registrations. Stub
 * handles transactions on the service side: code 1 returns getState, and codes 6 and 7 register
 * and unregister a callback binder. Codes 2 to 5 are handled inline by casting the stub to
 * ProxyService.ServiceBinder, so only that subclass can serve them. Proxy is the client side and
 * sends getState as a two-way call and both callback calls as one-way calls.
 */
package proxy.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaoming.vpn.R;

import net.xiao.gfw.vray.ProxyService;

import tasks.ConnectionTestTask;

import util.Util;

public interface IVrayService extends IInterface {
    int getState() throws RemoteException;

    void registerCallback(IVrayServiceCallback cb) throws RemoteException;

    void unregisterCallback(IVrayServiceCallback cb) throws RemoteException;

    public static abstract class Stub extends Binder implements IVrayService {
        public Stub() {

            // Registers the descriptor so that queryLocalInterface in the same process returns
            // this stub directly.
            this.attachInterface(this, "net.xiao.gfw.vray.proxy.aidl.IVrayService");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int transactionCode, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = "net.xiao.gfw.vray.proxy.aidl.IVrayService";
            switch (transactionCode) {
                // Answers descriptor queries without checking an interface token.
                case android.os.IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    // enforceInterface rejects a parcel whose token is not the descriptor that
                    // Proxy writes.
                    data.enforceInterface(descriptor);
                    int _result = this.getState();
                    // Writes the no-exception marker before the result so that the caller's
                    // readException and readInt read in that order.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2: {
                    data.enforceInterface(descriptor);
                    final String url = data.readString();

                    // The cast throws ClassCastException if this stub is not a ServiceBinder.
                    final ProxyService.ServiceBinder binder = (ProxyService.ServiceBinder) this;
                    // In state 1 the test runs on a new thread so the binder thread returns at
                    // once; any other state reports failure right away, with latency 0 and a
                    // not-connected message.
                    if (binder.service.state == 1) {
                        new Thread(new ConnectionTestTask(binder, url)).start();

                    } else {
                        binder.service.notifyConnectionInfo("127.0.0.1", false, 0L, binder.service.getString(R.string.proxy_service_not_connected));
                    }

                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // Only logs goroutine diagnostics and writes no result.
                    Util.logGoRoutineCount();
                    Util.logGoroutineStackTrace();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    reply.writeNoException();
                    // Replies with a fixed host string without any lookup.
                    reply.writeString("127.0.0.1");
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    final ProxyService.ServiceBinder binder = (ProxyService.ServiceBinder) this;
                    // Reads connectionTime from the service without locking and returns it as a
                    // long.
                    long result = binder.service.connectionTime;
                    reply.writeNoException();
                    reply.writeLong(result);

                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    // A null binder gives a null callback from asInterface, which is passed on as
                    // is; no reply is written, because Proxy sends this call as one-way.
                    final IVrayServiceCallback callback = IVrayServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    return true;
                }
                case 7:
                    data.enforceInterface(descriptor);
                    final IVrayServiceCallback callback = IVrayServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(callback);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(transactionCode, data, reply, flags);
            }
        }

        public static class Proxy implements IVrayService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public int getState() throws android.os.RemoteException {
                // Parcels come from the pool and are recycled in finally even if transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayService");
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception reported by the service before the int
                    // is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerCallback(IVrayServiceCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayService");
                    _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
                    // FLAG_ONEWAY returns without waiting and sends no reply parcel, so errors on
                    // the service side are not reported back.
                    this.remote.transact(6, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(final IVrayServiceCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayService");
                    _data.writeStrongBinder((cb != null ? cb.asBinder() : null));
                    this.remote.transact(7, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
