/*
 * Native-ad loaded listener bound to one BaseArMainActivity, which it keeps in a final field.
 */
package app.ui;

public final class ActivityCallback implements mobileads.NativeAd.OnNativeAdLoadedListener {
	public final BaseArMainActivity activity;

	public ActivityCallback(BaseArMainActivity activity) {
		this.activity = activity;
	}

}
