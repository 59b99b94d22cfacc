/*
 * Robolectric tests that drive ProxyService through its AIDL binder and through the app's
 * ServiceConnector, with ShadowVpnServiceBuilder providing the tun interface. Both tests turn
 * every callback into text in the shared log and compare the whole string at the end, so the order
 * and wording of callbacks are part of what is checked. The first test binds, hooks up the
 * activity, starts once without a config file and once with one, then stops by broadcast. The
 * second sends raw transaction codes through call() and reads the replies.
 */
package net.xiao.gfw.vray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.*;
import app.vpn.VpnActivity;
import com.xiaoming.vpn.R;
import configserver.ConfigServer;
import connection.ServiceConnector;
import core.AppGlobals;
import java.io.FileWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import proxy.aidl.*;
import service.VpnServiceStarter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
public class ProxyServiceTest {
    /**
     * StringBuffer is synchronized, which matters because the second test polls its length while a
     * result arrives from another thread.
     */
    final StringBuffer log = new StringBuffer();

    /**
     * One object is both the AIDL callback given to the service and the ServiceConnector callback,
     * so both routes write into the same log. onError and onConnectionInfo forward to the other
     * two methods, so their entries look identical in the log: onError(5, "x") logs "5x;".
     */
    class Rec extends IVrayServiceCallback.Stub implements ServiceConnector.Callback {
        IVrayService status;
        public void onStateChanged(int s, String m) { log.append(s + m + ";"); }
        /**
         * Keeps the IVrayService the connector hands over; the first test passes it on to
         * VpnActivity.
         */
        public void onServiceConnected(IVrayService s) { status = s; }
        public void onServiceDisconnected() {}
        public void onRebindRequested() { log.append("rebind;"); }
        public void onTestResult(String t, boolean ok, long d, String e) { log.append(t + ok + e + ";"); }
        public void onError(int s, String m) { onStateChanged(s, m); }
        public void onConnectionInfo(String t, boolean ok, long d, String e) { onTestResult(t, ok, d, e); }
    }

    @Test
    public void startAndStopReachConnector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The base directory is set, with a trailing slash, before the service is installed and
        // before the config path is written below.
        AppGlobals.baseDir = app.getFilesDir() + "/";
        // install builds the service and registers its binder, so the bindService inside conn.bind
        // resolves to it.
        ServiceController<ProxyService> c = ShadowVpnServiceBuilder.install(app);
        Rec rec = new Rec();
        ServiceConnector conn = new ServiceConnector(false);
        conn.bind(app, rec);
        shadowOf(Looper.getMainLooper()).idle();
        // 9 is only a value other than -1, so the wait below can tell when the activity has
        // written the state it read.
        VpnActivity.currentState = 9;
        Robolectric.buildActivity(VpnActivity.class).get().onServiceConnected(rec.status);
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so that
        // work posted back from the executor runs.
        for (int i = 0; i < 500 && VpnActivity.currentState != -1; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(-1, VpnActivity.currentState);  // the state read on the executor
        c.startCommand(0, 1);  // no config file
        VrayConfig cfg = new VrayConfig();
        cfg.setRemoteAddr("localhost");
        cfg.setPassword("pw");
        // Writes a valid Trojan config at the path the app uses, so the second startCommand has a
        // configuration to run.
        try (FileWriter w = new FileWriter(AppGlobals.getTrojanConfigPath())) { w.write(cfg.generateTrojanConfigJSON()); }
        VpnServiceStarter.start(app);
        // Robolectric records the start request without running the service, which is why
        // startCommand is then called by hand.
        assertEquals(ProxyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        c.startCommand(0, 2);
        assertTrue(c.get().connectionTime > 0);
        // Exactly one address was added, and the shadow formats it as host/prefix.
        assertEquals("[10.8.0.2/32]", ShadowVpnServiceBuilder.addresses.toString());
        // setPackage limits the stop broadcast to this app; idling the looper then delivers it.
        app.sendBroadcast(new Intent(app.getString(R.string.stop_service)).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Simulating the binder's death makes the connector ask for a rebind, which gives the
        // final "rebind;" entry.
        conn.binderDied();
        assertEquals("0;3Invalid configuration;0;1;2;3;rebind;", log.toString());
    }

    @Test
    public void binderCodes() throws Exception {
        // Built without install because only the service's binder is used here.
        ProxyService svc = Robolectric.buildService(ProxyService.class).create().get();
        IBinder b = svc.onBind(new Intent());
        IVrayService.Stub.Proxy proxy = new IVrayService.Stub.Proxy(b);
        Rec rec = new Rec();
        proxy.registerCallback(rec);
        // Goes through the callback's own Proxy so the call is marshalled like a remote one; it
        // logs "5x;".
        new IVrayServiceCallback.Stub.Proxy(rec).onError(5, "x");
        // Code 2 with a URL while the service is not connected reports a failed test for host
        // 127.0.0.1.
        call(b, 2, "http://127.0.0.1:1/");
        assertEquals("5x;127.0.0.1falseProxy service is not connected;", log.toString());
        // Fields are set directly so that getState and codes 4 and 5 have known values to return.
        svc.state = 1;
        svc.connectionTime = 1234L;
        assertEquals(1, proxy.getState());
        // Code 3's reply is not read; the check is only that the transaction succeeds with no
        // exception.
        call(b, 3, null);
        assertEquals("127.0.0.1", call(b, 4, null).readString());
        assertEquals(1234L, call(b, 5, null).readLong());
        String url = "http://127.0.0.1:" + ConfigServer.start(0, ConfigServer.SAMPLE_CONFIG, ConfigServer.SAMPLE_NOTICE) + "/notice.txt";
        // Cleared so the poll below waits for this fetch's own entry.
        log.setLength(0);
        call(b, 2, url);
        // Waits up to about 5 s without idling the looper, so the result has to arrive from
        // another thread.
        for (int i = 0; i < 500 && log.length() == 0; i++) Thread.sleep(10);
        ConfigServer.stop();
        // After unregistering, notifyConnectionInfo must not reach rec, so the log holds only the
        // fetch's entry, url + "true;".
        proxy.unregisterCallback(rec);
        svc.notifyConnectionInfo("a", true, 0, "");
        assertEquals(url + "true;", log.toString());
    }

    /**
     * Writes the interface token the Stub checks and one string argument, asserts that transact
     * accepted the code, and rethrows through readException any exception the service wrote. The
     * reply is returned positioned after that header, ready for the result to be read.
     */
    static Parcel call(IBinder b, int code, String arg) throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken("net.xiao.gfw.vray.proxy.aidl.IVrayService");
        data.writeString(arg);
        assertTrue(b.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }
}
