/*
 * Abstract activity layer over VpnBaseActivity. It gives typed access to the main screen's views
 * and starts and stops the VPN service. It keeps a connect counter in the preferences named after
 * the package. It also opens the overlay together with a native ad request. Of the session flags,
 * only shownThisSession is set here.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.xiaoming.vpn.R;

/**
 * Holds the main screen's power button and the AR overlay shown once a connection is up.
 */
public abstract class BaseArMainActivity extends VpnBaseActivity {
	/**
	 * True between onStop and onStart.
	 */
	public boolean stopped;
	public boolean shownThisSession;
	public boolean promptedThisSession;
	public boolean handledThisSession;

	public abstract void onAdsFinished();

	public final DownloadButtonProgress getPowerBtn() {
		return findViewById(R.id.btn_power);
	}

	public final TextView getTvPowerMsg() {
		return findViewById(R.id.tv_power_msg);
	}

	public final View getLayoutAr() {
		return findViewById(R.id.layout_ar);
	}

	public final View getRootLayout() {
		return findViewById(R.id.layout_root);
	}

	public final void startConnection() {
		startVpnService();
	}

	public final void stopVpn() {
		stopVpnService();
	}

	/**
	 * Counts one more connect. commit writes synchronously.
	 */
	public final void incrementConnectCount() {
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		// Reads the stored count and writes one more; for example, 0 before the first connect
		// becomes 1.
		prefs.edit().putLong("pn_connect_count", getConnectCount() + 1).commit();
	}

	/**
	 * Stored connect count. It is 0 when never written.
	 */
	public final long getConnectCount() {
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getLong("pn_connect_count", 0L);
	}

	/**
	 * Shows the overlay and asks the ads loader for an ad. Its close button ends the overlay.
	 */
	public final void showAr() {
		getLayoutAr().setVisibility(View.VISIBLE);
		shownThisSession = true;
		// Attached each time the overlay is shown; setOnClickListener replaces any earlier
		// listener.
		findViewById(R.id.btn_ar_close).setOnClickListener(new ClickHandler(this));
		// The ad request gets an ActivityCallback bound to this activity.
		mobileads.NativeAd.load(this, new ActivityCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
	}
}
