// Stands in for the ads SDK's native ad and its loader (play-services-ads); this stand-in loads no ad.
package mobileads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad. The loader records each request and answers no ad: the listener is never given one.
 */
public abstract class NativeAd {
    /** The listeners of each load request, in order. */
    public static final List<OnNativeAdLoadedListener> requests = new ArrayList<>();

    /** Asks for an ad for {@code listener}; none is loaded. */
    public static void load(Context context, OnNativeAdLoadedListener listener) {
        synchronized (requests) {
            requests.add(listener);
        }
    }

    /** Told when an ad has loaded. */
    public interface OnNativeAdLoadedListener {
    }
}
