package app.vpn.ui;

import android.view.View;

import app.util.ContextUtils;

import e6.l_2;

import h3.ad0;

/**
 * Opens the ad's link in the MainActivity it was created for.
 */
public final class AdLinkClickListener implements View.OnClickListener {
    public final l_2 adData;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        l_2 adUrl = adData;
        ad0.d(mainActivity, "this$0");
        ad0.d(adUrl, "$adurl");
        // adData.g must hold the URL as a String, or the cast throws.
        ContextUtils.openUrl(mainActivity, (String) adUrl.g);
    }

    public AdLinkClickListener(MainActivity mainActivity, l_2 adUrl) {
        this.activity = mainActivity;
        this.adData = adUrl;
    }
}
