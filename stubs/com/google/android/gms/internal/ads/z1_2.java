// Stands in for play-services-ads' obfuscated ad WebView z1_2: a plain WebView that loads no ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class z1_2 extends WebView {
    // Last flag given to Q0.
    public boolean q0;

    public z1_2(Context context) {
        super(context);
    }

    public Context j0() {
        return getContext();
    }

    public View A() {
        return this;
    }

    public void Q0(boolean flag) {
        q0 = flag;
    }
}
