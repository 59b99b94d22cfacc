package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;
import app.config.DefaultCharSubstitution;
import app.device.DeviceUtils;
import app.state.ConnectionState;
import app.util.RandomProvider;
import app.vpn.VpnManager;

import h3.ad0;

import java.util.ArrayList;
import java.util.List;

import l6.l_2;

import net.xiao.gfw.vray.VrayConfig;

abstract public class VpnBaseActivity extends BaseActivity {
	/**
	 * Picks one stored server entry at random and decodes it. It then splits the entry on "@@"
	 * into host (part 0) and password (part 1) and writes both into the shared VpnManager config.
	 */
	public final void loadServerConfig() {
		List<String> servers;
		SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
		ad0.c(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
		String raw = prefs.getString("KEY_SS_SERVERS", "");
		if (raw == null) {
			raw = "";
		}
		servers = (ArrayList<String>) b0.d_2.d(raw);
		// nextInt(size) gives an index from 0 to size-1. An empty list yields an empty string.
		String rawValue = servers.isEmpty() ? "" : (String) servers.get(RandomProvider.random.nextInt(servers.size() - 1 + 1));
		if (!l6.h_2.g(rawValue)) {
			rawValue = new DefaultCharSubstitution().decode(rawValue);
		} else {
			rawValue = "";
		}
		// An empty or one-character entry returns early and leaves the config untouched.
		if (l6.h_2.g(rawValue) || rawValue.length() < 2) {
			return;
		}
		String host = "";
		try {
			if (!l6.h_2.g(rawValue)) {
				if (rawValue.length() > 2) {
					// Host stays empty if splitting throws or yields no parts.
					servers = l_2.D(rawValue, new String[]{"@@"}, false, 0, 6);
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
			if (!l6.h_2.g(rawValue)) {
				if (rawValue.length() > 2) {
					servers = l_2.D(rawValue, new String[]{"@@"}, false, 0, 6);
					// Password stays empty unless at least two parts exist.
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
		VrayConfig cfg = VpnManager.config;
		// Port 443, certificate checking and disabled IPv6 are fixed. Only host and password come
		// from storage.
		cfg.setRemotePort(443);
		cfg.setRemoteAddr(host);
		cfg.setPassword(password);
		cfg.setVerifyCert(true);
		cfg.setEnableIpv6(false);
		VpnManager.config.isValidRunningConfig();
	}
	public abstract ConnectionState getConnectionState();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtils.setUp(this);
		DeviceUtils.configure(this);
	}

	public abstract void setupListeners();

	public abstract void setupViews();

	/**
	 * Stored start count. It is 0 when never written.
	 */
	public final long getStartCount() {
		ad0.d(this, "ctx");
		ad0.d("pn_start_count", "key");
		SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
		ad0.c(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
		return prefs.getLong("pn_start_count", 0L);
	}
}
