// Stands in for the ads SDK's flag values client (play-services-ads).
package adsinternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Flag values by name; AdsFlags.initialize puts in the defaults.
 */
public final class FlagClient {
    public static final FlagClient instance = new FlagClient();

    public final Map<String, Boolean> values = new ConcurrentHashMap<>();
}
