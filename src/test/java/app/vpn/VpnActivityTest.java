/*
 * Robolectric tests of the main VPN screen. Each builds VpnActivity up to postCreate, waits for
 * its binding to ProxyService, then drives buttons, dialogs, shared preferences and the local
 * ConfigServer, and checks texts, toasts, started activities and services, and the static
 * VpnActivity.currentState. setUp resets currentState and AppGlobals.config because static values
 * outlive a test, and tearDown stops ConfigServer so a later test can start it again. The create,
 * await and click helpers idle the main looper after each step so that posted work has run before
 * anything is asserted.
 */
package app.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.PhoneSetup;
import app.dialog.MessageDialog;
import app.dialog.PromoDialog;
import app.dialog.RateDialog;
import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.xiaoming.vpn.R;
import configserver.ConfigServer;
import core.AppGlobals;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import net.xiao.gfw.vray.ProxyService;
import net.xiao.gfw.vray.ShadowVpnServiceBuilder;
import net.xiao.gfw.vray.VrayConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import output.TextSink;

/** The main screen's jobs, driven through VpnActivity behind the signature check (never resumed). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnServiceBuilder.class)
public class VpnActivityTest {
    Application app;
    SharedPreferences prefs;
    /**
     * Controller returned by PhoneSetup.install; tests start it directly to make the proxy report
     * a running connection to the activity.
     */
    ServiceController<ProxyService> service;
    VpnActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; this is the store the activity reads its settings from, so
        // writing it here is how tests steer the screen.
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        service = PhoneSetup.install(app);
        VpnActivity.currentState = -1;
        AppGlobals.config = new VrayConfig();
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
    }

    void create() throws InterruptedException {
        activity = Robolectric.buildActivity(VpnActivity.class).create().start().postCreate(null).get();
        // The binding is counted as a started service; the first state query lands before the jobs.
        await(() -> activity.vrayService != null);
        // The fixed sleep followed by an idle lets the reply to the first state query arrive and
        // run; clearing the started services afterwards means later getNextStartedService calls
        // see only the services a test's own actions start.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the looper each round so
        // posted callbacks can run; the final assert fails the test if the condition never becomes
        // true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    DownloadButtonProgress power() {
        return activity.getPowerBtn();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the view click above, this does not idle the looper, which the dialog assertions do
     * not need.
     */
    void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static String server(String plain) {
        // Wraps the base64 of the plain text between a four-character prefix and suffix, the form
        // KEY_SS_SERVERS entries take in these tests; an entry decoding to "…@@pw" leads to a
        // written config that contains "pw".
        return "AbCd" + Base64.getEncoder().encodeToString(plain.getBytes()) + "WxYz";
    }

    String opened() {
        // Takes the next started activity off the queue, so each call consumes one launch.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void mainScreenOnCreate() throws Exception {
        File files = app.getFilesDir();
        // Seeded files test what startup replaces: the stale cacert.pem is overwritten with a PEM
        // certificate, Country.mmdb is written, and the user's config.yaml is left as it is.
        Files.writeString(new File(files, "cacert.pem").toPath(), "old");
        Files.writeString(new File(files, "config.yaml").toPath(), "mine");
        // A stored global-mode value of 5 still shows the "off" text, and KEY_TIPS is shown as the
        // common text.
        prefs.edit().putString("KEY_TIPS", "a tip").putLong("is_s_global_mode", 5).commit();
        create();
        assertEquals("Xiaoming VPN", text(R.id.tv_title));
        assertEquals("Tap to connect", text(R.id.tv_power_msg));
        assertEquals("Global mode is off", text(R.id.tvGlobalModeTips));
        assertEquals("Share with friends", text(R.id.tvShare));
        assertEquals("a tip", text(R.id.tvCommonText));
        assertTrue(Files.readString(new File(files, "cacert.pem").toPath()).startsWith("-----BEGIN CERTIFICATE"));
        assertTrue(new File(files, "Country.mmdb").length() > 0);
        assertEquals("mine", Files.readString(new File(files, "config.yaml").toPath()));
    }

    @Test
    public void startupCheckAndConfigUpdate() throws Exception {
        // With the sample server running, the startup check hides the loading overlay and fills in
        // a valid config, stores KEY_DLM as "3" and takes a sample password.
        ConfigServer.startWithSamples();
        create();
        await(() -> activity.getLoadingLayout().getVisibility() == View.GONE && AppGlobals.config.isValidRunningConfig());
        // Once loading is done, back is consumed (true) and shows the service notice dialog
        // instead of finishing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Service notice: the servers are running normally.\n", ((TextView) notice.findViewById(R.id.tv_network_notice)).getText().toString());
        assertEquals("3", prefs.getString("KEY_DLM", ""));
        assertTrue(AppGlobals.config.password.startsWith("sample-pass-"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerFinishes() throws Exception {
        // Without ConfigServer the startup check fails, shows the network toast and finishes the
        // activity.
        create();
        await(() -> activity.isFinishing());
        assertEquals("Please check your network and try again", ShadowToast.getTextOfLatestToast());
        // The loading overlay still shows, so back is swallowed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
    }

    static KeyEvent back() {
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void connectTap() throws Exception {
        create();
        // An entry that decodes to just "x" does not connect: the button stays in state 1 and the
        // network toast appears.
        prefs.edit().putString("KEY_SS_SERVERS", "[\"" + server("x") + "\"]").commit();
        click(R.id.btn_power);
        assertEquals(1, power().getCurrState());
        assertEquals("Please check your network and try again", ShadowToast.getTextOfLatestToast());

        // KEY_MCO 1 with message id m1 shows the remote message first; the message is stored under
        // its id only after OK is pressed, and only then does connecting begin (state 2, text,
        // written config, ProxyService started).
        prefs.edit().putString("KEY_SS_SERVERS", "[\"" + server("127.0.0.1@@pw") + "\"]")
                .putLong("KEY_MCO", 1).putString("KEY_MID", "m1").putString("KEY_MSG", "hello").commit();
        click(R.id.btn_power);
        MessageDialog remote = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("hello", remote.value);
        assertFalse(prefs.contains("m1"));
        click(remote, R.id.btn_ok);
        assertEquals("hello", prefs.getString("m1", ""));
        assertEquals(2, power().getCurrState());
        assertEquals("Connecting…", text(R.id.tv_power_msg));
        assertTrue(TextSink.text.contains("\"pw\""));
        assertEquals(ProxyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // After the button is reset to idle, a connect count of 6 brings up the local message;
        // closing it starts no service, and the count is now 7.
        power().setIdle();
        prefs.edit().putLong("pn_connect_count", 6).commit();
        click(R.id.btn_power);
        MessageDialog local = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.at_local_msg), local.value);
        click(local, R.id.btn_close);
        assertFalse(local.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(7, activity.getConnectCount());
    }

    @Test
    public void permissionResult() throws Exception {
        create();
        AppGlobals.config.setRemoteAddr("127.0.0.1");
        AppGlobals.config.setPassword("pw");
        // A non-null prepare intent makes the activity ask for VPN permission through
        // startActivityForResult; the cancelled round starts nothing and the OK round starts
        // ProxyService exactly once.
        ShadowVpnService.setPrepareResult(new Intent("prepare"));
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            activity.startConnection();
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(asked, result, null);
        }
        assertEquals(ProxyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void connectedAdOverlayAndDisconnect() throws Exception {
        create();
        VrayConfig config = new VrayConfig();
        config.setRemoteAddr("127.0.0.1");
        config.setPassword("pw");
        // The service reads its config from this path; starting it drives the activity to state 1
        // with one recorded start, switches the default locale to Japanese and starts ads
        // initialisation.
        Files.writeString(new File(AppGlobals.getTrojanConfigPath()).toPath(), config.generateTrojanConfigJSON());
        service.startCommand(0, 1);
        assertEquals(1, VpnActivity.currentState);
        assertEquals(1, activity.getStartCount());
        assertEquals(new Locale("ja", "JP"), Locale.getDefault());
        assertTrue(com.google.android.gms.internal.ads.MobileAdsSingleton.getInstance().initStarted);
        // The power button's running animation moves the looper's clock, so the delay may be over already.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // After the delay the overlay is visible and marked as shown for this session; closing it
        // leaves the button in state 4 with the connected text.
        assertEquals(View.VISIBLE, activity.getLayoutAr().getVisibility());
        assertTrue(activity.shownThisSession);
        click(R.id.btn_ar_close);
        assertEquals(View.GONE, activity.getLayoutAr().getVisibility());
        assertEquals(4, power().getCurrState());
        assertEquals("Connected. Tap to disconnect", text(R.id.tv_power_msg));

        // A tap while connected disconnects: the state becomes 3 and the button returns to state
        // 1.
        click(R.id.btn_power);
        assertEquals(3, VpnActivity.currentState);
        assertEquals(1, power().getCurrState());
        assertEquals("Tap to connect", text(R.id.tv_power_msg));
        // While the button is indeterminate a tap only shows the please-wait toast.
        power().setIndeterminate();
        click(R.id.btn_power);
        assertEquals("Connecting, please wait…", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disconnectModeOneStopsAtOnce() throws Exception {
        create();
        // With KEY_DLM "1", a tap on the finished button goes straight to state 3 and button state
        // 1 in a single step.
        prefs.edit().putString("KEY_DLM", "1").commit();
        VpnActivity.currentState = 1;
        power().mCurrState = DownloadButtonProgress.STATE_FINISHED;
        click(R.id.btn_power);
        assertEquals(1, power().getCurrState());
        assertEquals(3, VpnActivity.currentState);
    }

    @Test
    public void aboutShareAndAdText() throws Exception {
        create();
        // Before the URL and share text exist, both taps only show the network toast, adding
        // exactly two toasts.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.btnAboutMe);
        click(R.id.layoutShare);
        assertEquals("Please check your network and try again", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        prefs.edit().putString("KEY_ABOUT_URL", "http://127.0.0.1/about").putString("KEY_SHARE", "join").commit();
        click(R.id.btnAboutMe);
        assertEquals("http://127.0.0.1/about", opened());
        click(R.id.layoutShare);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("join", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A partner package and ad text without an ad URL still show the tips; once the URL is
        // set, the underlined ad text replaces them and opens the URL, and once the partner
        // package is installed the tips come back.
        prefs.edit().putString("KEY_TIPS", "tips").putString("KEY_ADPKG", "com.partner").putString("KEY_ADTXT", "Ad").commit();
        activity.refreshAdConfig();
        assertEquals("tips", text(R.id.tvCommonText));
        prefs.edit().putString("KEY_ADURL", "http://127.0.0.1/p").commit();
        activity.refreshAdConfig();
        Spanned ad = (Spanned) ((TextView) activity.findViewById(R.id.tvCommonText)).getText();
        assertEquals("Ad", ad.toString());
        assertEquals(1, ad.getSpans(0, 2, UnderlineSpan.class).length);
        click(R.id.tvCommonText);
        assertEquals("http://127.0.0.1/p", opened());
        shadowOf(app.getPackageManager()).installPackage(newPackage("com.partner"));
        activity.refreshAdConfig();
        assertEquals("tips", text(R.id.tvCommonText));
    }

    static android.content.pm.PackageInfo newPackage(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void ratingAndPromoDialogs() throws Exception {
        create();
        // Showing the rating dialog records SHOW_STAR_TIME; its rate button opens the store page,
        // records the click time and dismisses the dialog.
        activity.showRatingDialog();
        assertTrue(prefs.getLong("SHOW_STAR_TIME", 0) > 0);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        click(rate, R.id.btn_rate);
        assertTrue(opened().startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(prefs.getLong("click_5_star_btn_time", 0) > 0);
        assertFalse(rate.isShowing());
        rate = new RateDialog(activity);
        rate.show();
        click(rate, R.id.btn_close);
        assertFalse(rate.isShowing());

        // With arguments 1 and 2 the dialog stays open after opening the link; with 2 and 2 it
        // dismisses itself.
        PromoDialog promo = new PromoDialog(activity, "http://127.0.0.1/promo", 1, 2);
        promo.show();
        click(promo, R.id.btn_open);
        assertEquals("http://127.0.0.1/promo", opened());
        assertTrue(promo.isShowing());
        promo = new PromoDialog(activity, "http://127.0.0.1/promo", 2, 2);
        promo.show();
        click(promo, R.id.btn_open);
        assertFalse(promo.isShowing());
    }

    @Test
    public void signatureCheckRejectsThisBuild() throws Exception {
        create();
        // On this test build's signature, onKey returns true.
        assertTrue(activity.onKey());
    }
}
