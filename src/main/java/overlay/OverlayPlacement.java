/*
 * Records the ad WebView's slot in its parent ViewGroup (parent, child index, layout params,
 * context) and then detaches the view for overlay display.
 */
package overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.AdWebView;

public final class OverlayPlacement {
    public final int childIndex;
    public final Context context;
    public final ViewGroup parent;
    public final ViewGroup.LayoutParams layoutParams;

    // Detaches the WebView from its parent, remembering its layout params and position.
    public OverlayPlacement(AdWebView webView) throws OverlayException {
        this.layoutParams = webView.getLayoutParams();
        ViewParent viewParent = webView.getParent();
        this.context = webView.getViewContext();
        // Throws before anything is removed, so a WebView without a ViewGroup parent stays
        // attached.
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new OverlayException("Could not get the parent of the WebView for an overlay.");
        }
        this.parent = (ViewGroup) viewParent;
        // Read before removeView, because once the view is detached indexOfChild would return -1.
        this.childIndex = this.parent.indexOfChild(webView.getView());
        this.parent.removeView(webView.getView());
        // Flagged only after detachment succeeds.
        webView.setInOverlay(true);
    }
}
