// Stands in for the ads SDK's status given when initialization is unavailable (play-services-ads).
package adsinternal;

import com.google.android.gms.internal.ads.MobileAdsSingleton;

/**
 * The status reported when the SDK's initialization is not available this session.
 */
public final class FallbackInitStatus implements mobileads.InitializationStatus {
    public final MobileAdsSingleton owner;

    public FallbackInitStatus(MobileAdsSingleton owner) {
        this.owner = owner;
    }
}
