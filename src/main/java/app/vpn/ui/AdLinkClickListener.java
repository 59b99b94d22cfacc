package app.vpn.ui;

import android.view.View;

import app.util.ContextUtils;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the ad's link in the MainActivity it was created for.
 */
public final class AdLinkClickListener implements View.OnClickListener {
    public final Ref.ObjectRef adData;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        Ref.ObjectRef adUrl = adData;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(adUrl, "$adurl");
        // adData.element must hold the URL as a String, or the cast throws.
        ContextUtils.openUrl(mainActivity, (String) adUrl.element);
    }

    public AdLinkClickListener(MainActivity mainActivity, Ref.ObjectRef adUrl) {
        this.activity = mainActivity;
        this.adData = adUrl;
    }
}
