// Stands in for play-services-ads' ad WebView: a plain WebView that loads no ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class AdWebView extends WebView {
    // Last flag given to setInOverlay.
    public boolean inOverlay;

    public AdWebView(Context context) {
        super(context);
    }

    public Context getViewContext() {
        return getContext();
    }

    public View getView() {
        return this;
    }

    public void setInOverlay(boolean flag) {
        inOverlay = flag;
    }
}
