/*
 * Binder interface through which the service pushes connection results and errors to a client.
 * asInterface turns a received binder into the local Stub when it is in the same process, or into
 * a Proxy that marshals calls. Stub.onTransact unpacks code 1 into onError and code 2 into
 * onConnectionInfo. Proxy writes the same fields in the same order and waits for the reply, so the
 * field order on both sides must stay matched.
 */
package proxy.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVrayServiceCallback extends IInterface {

    void onConnectionInfo(final String addr, final boolean successful, long latency, final String extra) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    public static abstract class Stub extends Binder
            implements IVrayServiceCallback {
        /**
         * Cast an IBinder object into an IVrayServiceCallback interface,
         * generating a proxy if needed.
         */
        static public IVrayServiceCallback asInterface(android.os.IBinder obj) {
            // A null binder gives null, so an absent callback passes through without error.
            if ((obj == null)) {
                return null;
            }
            // Returns the Stub itself when the binder lives in this process, which avoids
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface("net.xiao.gfw.vray.proxy.aidl.IVrayServiceCallback");
            if (((iin != null) && (iin instanceof IVrayServiceCallback))) {
                return ((IVrayServiceCallback) iin);
            }
            return new IVrayServiceCallback.Stub.Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, "net.xiao.gfw.vray.proxy.aidl.IVrayServiceCallback");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, final android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = "net.xiao.gfw.vray.proxy.aidl.IVrayServiceCallback";
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    final int errorCode = data.readInt();
                    final String errorMsg = data.readString();
                    this.onError(errorCode, errorMsg);

                    // Lets the waiting Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    final String addr = data.readString();
                    // The boolean travels as an int; any nonzero value means true, which matches
                    // the 1 or 0 that Proxy writes.
                    final boolean successful = (0 != data.readInt());
                    final long latency = (data.readLong());
                    final String extra = data.readString();
                    this.onConnectionInfo(addr, successful, latency, extra);

                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IVrayServiceCallback {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(int code, String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayServiceCallback");
                    _data.writeInt(code);
                    _data.writeString(msg);
                    // A two-way call that blocks until the receiving stub has run onError;
                    // readException rethrows any exception it reported.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectionInfo(String addr, boolean successful, long latency, String extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayServiceCallback");
                    // The order addr, successful, latency, extra must match the reads in case 2 of
                    // onTransact.
                    _data.writeString(addr);
                    _data.writeInt(successful ? 1 : 0);
                    _data.writeLong(latency);
                    _data.writeString(extra);


                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
