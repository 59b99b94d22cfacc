// Stands in for the ads SDK's mediation adapter creator (play-services-ads), which is not served.
package adsinternal;

/**
 * Handed to the settings manager; this stand-in loads no adapters.
 */
public final class AdapterCreator {
}
