/*
 * Checks that building an OverlayPlacement from an AdWebView detaches the view from its parent and
 * keeps its parent, index, layout params and context so it can be put back. A web view with no
 * parent must be rejected with OverlayException and left unmarked.
 */
package overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.gms.internal.ads.AdWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OverlayPlacementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detachesWebViewRememberingPlace() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        // With a sibling on each side the web view sits at index 1, so childIndex is tested at a
        // middle position rather than at either end.
        parent.addView(new View(context));
        AdWebView webView = new AdWebView(context);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(10, 20);
        parent.addView(webView, params);
        parent.addView(new View(context));

        OverlayPlacement placement = new OverlayPlacement(webView);

        assertEquals(1, placement.childIndex);
        assertSame(parent, placement.parent);
        assertSame(params, placement.layoutParams);
        assertSame(context, placement.context);
        assertNull(webView.getParent());
        // Three children become two: only the web view was removed and both siblings stay.
        assertEquals(2, parent.getChildCount());
        assertTrue(webView.inOverlay);
    }

    @Test
    public void webViewWithoutParentThrowsAndStaysUntouched() {
        AdWebView webView = new AdWebView(context);
        try {
            new OverlayPlacement(webView);
            fail();
        } catch (OverlayException expected) {
            // inOverlay must still be false, so the parent check has to fail before the flag is
            // set.
            assertFalse(webView.inOverlay);
        }
    }
}
