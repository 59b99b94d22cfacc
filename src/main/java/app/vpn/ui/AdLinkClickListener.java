/*
 * Opens, on click, the URL held by a shared Kotlin reference, through the activity's URL helper.
 * The reference is read at click time, so it uses whatever value it holds then.
 */
package app.vpn.ui;

import android.view.View;

import app.util.ContextUtils;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

public final class AdLinkClickListener implements View.OnClickListener {
    public final Ref.ObjectRef adUrlRef;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adUrlRef, "$adurl");
        // adUrlRef.element must hold the URL as a String, or the cast throws.
        ContextUtils.openUrl(activity, (String) adUrlRef.element);
    }

    public AdLinkClickListener(MainActivity mainActivity, Ref.ObjectRef adUrlRef) {
        this.activity = mainActivity;
        this.adUrlRef = adUrlRef;
    }
}
