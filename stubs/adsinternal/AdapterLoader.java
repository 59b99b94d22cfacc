// Stands in for the ads SDK's mediation adapter loader (play-services-ads).
package adsinternal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each load request; this stand-in has no adapters to load.
 */
public final class AdapterLoader {
    public static AdapterLoader instance;

    /** The package of each context a load was asked for, in order. */
    public final List<String> requests = new ArrayList<>();

    public void load(Context context, String unused) {
        synchronized (requests) {
            requests.add(context.getPackageName());
        }
    }
}
