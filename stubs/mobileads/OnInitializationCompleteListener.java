// Stands in for the ads SDK's initialization-complete listener (play-services-ads), which is not served.
package mobileads;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
