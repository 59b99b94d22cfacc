// Stands in for the ads SDK's initialization status type (play-services-ads), which is not served.
package mobileads;

/**
 * The status an initialization listener is given.
 */
public interface InitializationStatus {
}
