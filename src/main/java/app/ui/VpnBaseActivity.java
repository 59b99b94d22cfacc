/*
 * Activity base for VPN screens. On create it initializes and then creates the device base
 * directory. loadServerConfig fills the shared AppGlobals VrayConfig from a server entry stored in
 * preferences. Subclasses supply the connection state and the start and stop of the VPN service.
 * getStartCount reads the counter stored under pn_start_count, which is 0 when absent.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;
import app.config.DefaultCharSubstitution;
import app.device.DeviceUtils;
import app.state.ConnectionState;
import app.security.SecurityUtilsKt;
import app.util.RandomProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

import core.AppGlobals;

import net.xiao.gfw.vray.VrayConfig;

abstract public class VpnBaseActivity extends BaseActivity {
	/**
	 * Picks one stored server entry at random and decodes it. It then splits the entry on "@@"
	 * into host (part 0) and password (part 1) and writes both into the shared AppGlobals config.
	 */
	public final void loadServerConfig() {
		List<String> servers;
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
		// Entries are stored as one JSON list string; a missing key falls back to the empty
		// string.
		String raw = prefs.getString("KEY_SS_SERVERS", "");
		if (raw == null) {
			raw = "";
		}
		servers = SecurityUtilsKt.parseJsonToList(raw);
		// An empty list gives an empty entry and the method returns early; otherwise the index is
		// uniform in [0, size).
		String rawValue = servers.isEmpty() ? "" : servers.get(RandomProvider.random.nextInt(servers.size()));
		if (!StringsKt.isBlank(rawValue)) {
			rawValue = new DefaultCharSubstitution().decode(rawValue);
		} else {
			rawValue = "";
		}
		// Blank entries or entries shorter than two characters return before the config is
		// touched, so the previous settings stay.
		if (StringsKt.isBlank(rawValue) || rawValue.length() < 2) {
			return;
		}
		String host = "";
		try {
			if (!StringsKt.isBlank(rawValue)) {
				if (rawValue.length() > 2) {
					// Splits on "@@", so an entry "h@@p" yields host "h"; an entry of exactly two
					// characters skips the split and leaves host empty.
					servers = StringsKt.split(rawValue, new String[]{"@@"}, false, 0);
					if (!servers.isEmpty()) {
						host = servers.get(0);
					}
				}
			}
		} catch (Exception unused) {
			host = "";
		}
		String password = "";
		try {
			if (!StringsKt.isBlank(rawValue)) {
				if (rawValue.length() > 2) {
					servers = StringsKt.split(rawValue, new String[]{"@@"}, false, 0);
					// With fewer than two parts the password stays empty, while the host is still
					// written.
					if (servers.isEmpty() || servers.size() <= 1) {
						servers = null;
					}
					if (servers != null) {
						password = servers.get(1);
					}
				}
			}
		} catch (Exception unused) {
		}
		VrayConfig cfg = AppGlobals.config;
		// Whatever the entry holds, the port is fixed at 443, certificate verification is on and
		// IPv6 is off.
		cfg.setRemotePort(443);
		cfg.setRemoteAddr(host);
		cfg.setPassword(password);
		cfg.setVerifyCert(true);
		cfg.setEnableIpv6(false);
		cfg.isValidRunningConfig();
	}
	public abstract ConnectionState getConnectionState();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.initBaseDir(this);
		DeviceUtils.createBaseDir(this);
	}

	public abstract void stopVpnService();

	public abstract void startVpnService();

	public final long getStartCount() {
		Intrinsics.checkNotNullParameter(this, "ctx");
		Intrinsics.checkNotNullParameter("pn_start_count", "key");
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
		return prefs.getLong("pn_start_count", 0L);
	}
}
