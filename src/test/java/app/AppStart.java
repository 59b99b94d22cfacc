/*
 * Robolectric test that starts a sample ConfigServer, installs the package through PhoneSetup, and
 * drives the activity to postCreate. It then waits on the main looper for startup work, reads
 * views and any dialog, and renders the decor view before stopping the server. Native graphics
 * mode is what gives the drawn bitmap real pixels.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.vpn.VpnActivity;

import com.xiaoming.vpn.R;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;

import net.xiao.gfw.vray.ShadowVpnServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: runs VpnActivity as a phone would, prints its main screen, writes a
 * screenshot to target/main-screen.png, then resumes it, where the signature check ends the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ConfigServer.startWithSamples();
        Application app = RuntimeEnvironment.getApplication();
        PhoneSetup.install(app);
        ActivityController<VpnActivity> controller = Robolectric.buildActivity(VpnActivity.class).create().start().postCreate(null);
        VpnActivity activity = controller.get();
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, and idles the main looper
        // each round so posted results run. It stops once the loading layout is hidden and
        // KEY_TIPS in the package-named preferences is non-empty.
        for (int i = 0; i < 500 && (activity.getLoadingLayout().getVisibility() == View.VISIBLE
                || app.getSharedPreferences(app.getPackageName(), 0).getString("KEY_TIPS", "").isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Called after the wait, so it sees whatever startup has stored by then.
        activity.refreshUi();
        for (int id : new int[] {R.id.tv_title, R.id.tv_about, R.id.tv_power_msg, R.id.tvGlobalModeTips, R.id.tvShare, R.id.tvCommonText}) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": " + ((TextView) activity.findViewById(id)).getText());
        }
        // getLatestDialog is null when no dialog was made. The cast assumes the latest dialog
        // holds tv_network_notice, as NetworkErrorDialog does.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("dialog: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_network_notice)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // An explicit measure and layout fix the render size at 720x1280 to match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist or
        // FileOutputStream throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        ConfigServer.stop();
        System.out.println("resuming: the signature check ends any build not signed with the original key");
        controller.resume();
    }
}
