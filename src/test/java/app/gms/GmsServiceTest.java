/*
 * Tests the shared service connection manager, the post-init callback, listener holders and the
 * account accessor stub under Robolectric. The shadow application answers every bindService with
 * one fixed Binder, and the main looper is advanced by hand, so each test decides when queued
 * connection callbacks and the delayed unbind run. The manager is a process-wide singleton, which
 * setUp resets so that tests do not share binding state.
 */
package app.gms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.PostInitResult;
import com.google.android.gms.common.internal.ServiceConnectionManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GmsServiceTest {

    private static final String ACTION = "com.example.START";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one binder that every successful bind hands back; the assertions compare it by identity.
     */
    private final IBinder service = new Binder();
    /**
     * Gathers, in arrival order, every binder delivered to any connection made by connection().
     */
    private final List<IBinder> received = new ArrayList<>();

    private ServiceConnection connection() {
        return new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) { received.add(binder); }
            public void onServiceDisconnected(ComponentName name) {}
        };
    }

    private ServiceConfig config() {
        // Every test binds with the same action, package and flags, so all connections share one
        // entry in the manager's states.
        return new ServiceConfig(ACTION, app.getPackageName(), Context.BIND_AUTO_CREATE, false);
    }

    @Before
    public void setUp() {
        // Clears the singleton so that getInstance builds a fresh manager for this test instead of
        // reusing one from an earlier test.
        ServiceConnectionManager.instance = null;
        // Any bind from the app resolves to component Svc with the service binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "Svc"), service);
    }

    private void unbind(ServiceConnectionManager manager, ServiceConnection conn) {
        // Uses the same values as config() so that the unbind finds the entry created by the bind.
        manager.unbindService(ACTION, app.getPackageName(), Context.BIND_AUTO_CREATE, conn, "test", false);
    }

    @Test
    public void lastConnectionLeavingUnbindsAfterTheDelay() {
        ServiceConnectionManagerImpl manager = (ServiceConnectionManagerImpl) ServiceConnectionManager.getInstance(app);
        assertSame(manager, ServiceConnectionManager.getInstance(app));
        ServiceConnection conn = connection();
        assertTrue(manager.bindService(config(), conn, "test"));
        // The connected callback is posted to the main looper, so idle must run before received
        // holds the binder.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(service), received);

        unbind(manager, conn);
        // Right after the last unbind nothing is unbound yet, because the real unbind waits for
        // unbindDelayMillis.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        // Advancing the clock by exactly the delay is enough for the scheduled unbind to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.unbindDelayMillis));

        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The real unbind also removes the manager's state for this config.
        assertTrue(manager.states.isEmpty());
    }

    @Test
    public void connectionReturningInTimeKeepsTheService() {
        ServiceConnectionManagerImpl manager = (ServiceConnectionManagerImpl) ServiceConnectionManager.getInstance(app);
        ServiceConnection first = connection();
        manager.bindService(config(), first, "test");
        shadowOf(Looper.getMainLooper()).idle();
        unbind(manager, first);
        // The returning connection gets the service already bound.
        manager.bindService(config(), connection(), "test");
        assertEquals(List.of(service, service), received);
        // Idling past the delay shows the pending unbind was dropped: nothing is unbound and the
        // config's state remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.unbindDelayMillis));

        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        assertEquals(1, manager.states.size());
    }

    @Test
    public void unbindingUnknownConfigOrConnectionFails() {
        ServiceConnectionManager manager = ServiceConnectionManager.getInstance(app);
        // With nothing bound, the unbind fails because no state exists for the config.
        String none = assertThrows(IllegalStateException.class, () -> unbind(manager, connection())).getMessage();
        assertTrue(none.startsWith("Nonexistent connection status for service config: "));
        manager.bindService(config(), connection(), "test");
        // Once the config is bound, unbinding a connection that never bound to it fails with a
        // different message.
        String unbound = assertThrows(IllegalStateException.class, () -> unbind(manager, connection())).getMessage();
        assertTrue(unbound.startsWith("Trying to unbind a GmsServiceConnection  that was not bound before."));
    }

    @Test
    public void postInitCompletePostsOnceThenFailsItsCheck() {
        List<Message> messages = new ArrayList<>();
        BaseGmsClient client = new BaseGmsClient(new Handler(Looper.getMainLooper()) {
            // Message.obtain copies the message, because the looper recycles the original after
            // handleMessage returns.
            public void handleMessage(Message msg) { messages.add(Message.obtain(msg)); }
        });
        // The 3 given here comes back as arg1 of the posted message.
        PostInitCallback callback = new PostInitCallback(client, 3);
        Bundle extras = new Bundle();
        callback.onPostInitComplete(0, service, extras);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        Message m = messages.get(0);
        // what is 1, and obj carries the client, binder and extras by identity.
        assertEquals(1, m.what);
        assertEquals(3, m.arg1);
        PostInitResult payload = (PostInitResult) m.obj;
        assertSame(client, payload.client);
        assertSame(service, payload.service);
        assertSame(extras, payload.extras);
        // A second call on the same callback throws NullPointerException, so each callback
        // delivers only once.
        assertThrows(NullPointerException.class, () -> callback.onPostInitComplete(0, service, extras));
    }

    @Test
    public void clearListenerDropsListenerAndHolder() {
        BaseGmsClient client = new BaseGmsClient(new Handler(Looper.getMainLooper()));
        ListenerHolder<String> holder = new ListenerHolder<String>(client, "listener") {
            public void notifyListener(String listener) {}
            public void notifySuccess() {}
        };
        // The holder is added by hand so that clearListener's removal from the client's list can
        // be observed.
        client.listenerHolders.add(holder);
        holder.clearListener();
        assertNull(holder.listener);
        assertTrue(client.listenerHolders.isEmpty());
    }

    @Test
    public void asInterfaceFindsLocalAccessorElseProxies() throws Exception {
        Account account = new Account("me", "com.example");
        AccountHolder local = new AccountHolder() {
            public Account getAccount() { return account; }
        };
        // A local object that implements the interface comes back unchanged, with no proxy around
        // it.
        assertSame(local, AccountAccessor.AccountAccessorStub.asInterface(local));

        Binder remote = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The fake remote checks the interface token, then replies with no exception, a
                // presence flag of 1 and the account.
                data.enforceInterface("com.google.android.gms.common.internal.IAccountAccessor");
                reply.writeNoException();
                reply.writeInt(1);
                account.writeToParcel(reply, 0);
                return true;
            }
        };
        AccountAccessor proxy = AccountAccessor.AccountAccessorStub.asInterface(remote);
        assertTrue(proxy instanceof AccountAccessorProxy);
        // The proxy's call goes through onTransact and reads back an account equal to the
        // original.
        assertEquals(account, proxy.getAccount());
    }
}
