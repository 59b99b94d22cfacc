// Stands in for the ads SDK's flag definitions (play-services-ads).
package adsinternal;

import android.content.Context;

/**
 * Flag names and their defaults.
 */
public final class AdsFlags {
    /** Whether the SDK's own initialization runs; off in this stand-in. */
    public static final String initFlag = "gads:init:enabled";

    private AdsFlags() {
    }

    /** Puts each flag's default into FlagClient, keeping values already set. */
    public static void initialize(Context context) {
        FlagClient.instance.values.putIfAbsent(initFlag, Boolean.FALSE);
    }
}
