// Stands in for the device: the tun interface a phone gives VpnService.Builder (Robolectric has none).
package net.xiao.gfw.vray;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowVpnService;

/** Records addresses and routes; establish() returns one end of a pipe. */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    public static final List<String> addresses = new ArrayList<>();
    public static final List<String> routes = new ArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(InetAddress address, int prefixLength) {
        addresses.add(address.getHostAddress() + "/" + prefixLength);
        // Returns the real builder so the service's chained builder calls keep working.
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(InetAddress address, int prefixLength) {
        routes.add(address.getHostAddress() + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Gives the service the read end of a new pipe in place of a tun descriptor, so it holds a
        // real file descriptor.
        return ParcelFileDescriptor.createPipe()[0];
    }

    @Resetter
    public static void reset() {
        addresses.clear();
        routes.clear();
    }

    /** A phone that granted the VPN: ProxyService created, its binder bound, prepare() null. */
    public static ServiceController<ProxyService> install(Application app) {
        ServiceController<ProxyService> controller = Robolectric.buildService(ProxyService.class).create();
        // Maps the ProxyService component to the service's binder, so bindService connects to it
        // with no system binding.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class), controller.get().onBind(new Intent()));
        // A null prepare result means VpnService.prepare reports that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null);
        return controller;
    }
}
