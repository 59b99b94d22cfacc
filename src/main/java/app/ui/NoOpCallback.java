/*
 * Ads SDK initialization listener that ignores the completion status, with one shared static
 * instance.
 */
package app.ui;

public final class NoOpCallback implements mobileads.OnInitializationCompleteListener {
    public static final NoOpCallback instance = new NoOpCallback();
    public NoOpCallback() {}

    @Override
    public final void onInitializationComplete(mobileads.InitializationStatus status) {}

}
