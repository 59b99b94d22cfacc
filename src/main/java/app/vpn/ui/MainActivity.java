/*
 * Drives the main screen of the VPN client: it binds the layout, mirrors the connection state onto
 * a power button and a status line, and picks between a promotional link and a plain tip for a
 * shared text view. onCreate resets the global-mode preference, refreshes every label through
 * refreshUi, then starts a server-config task and a network-check task. Both tasks report back
 * through onTaskResult, which reloads the config or decides between an error dialog and closing
 * the screen. Values read from SharedPreferences under the package name are shared state between
 * refreshAdConfig, refreshUi and onCreate.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LazyKt;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.kyleduo.switchbutton.SwitchButton;
import com.xiaoming.vpn.R;

import core.types.LazyValue;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

import tasks.BackgroundTask;
import tasks.TaskResult;

import app.ui.RatingPromptActivity;

import app.config.ServerConfigUpdater;

import utils.AppUtils;

import android.text.TextUtils;

import kotlin.text.StringsKt;

import dialogs.NetworkErrorDialog;

import i18n.LocalizedStrings;

import network.NetworkCheckTask;

import app.state.ConnectionState;

/**
 * Implements BackgroundTask.Callback so that both ServerConfigUpdater and NetworkCheckTask can be
 * created with this activity as their receiver.
 */
public abstract class MainActivity extends RatingPromptActivity implements BackgroundTask.Callback {
    public static final int INITIAL_STATE = 0;

    /**
     * Each view lookup waits until its first getValue call, so these fields may only be read after
     * setContentView in onCreate has inflated the layout.
     */
    public final LazyValue titleView = LazyKt.lazy(() -> (TextView) findViewById(R.id.tv_title));
    public final LazyValue globalSwitch = LazyKt.lazy(() -> (SwitchButton) findViewById(R.id.btnGlobalSwitch));
    public final LazyValue globalModeTips = LazyKt.lazy(() -> (TextView) findViewById(R.id.tvGlobalModeTips));
    public final LazyValue shareView = LazyKt.lazy(() -> (TextView) findViewById(R.id.tvShare));
    public final LazyValue commonText = LazyKt.lazy(() -> (TextView) findViewById(R.id.tvCommonText));
    public final LazyValue loadingLayout = LazyKt.lazy(() -> findViewById(R.id.layout_loading));
    public final LazyValue initLoadingText = LazyKt.lazy(() -> (TextView) findViewById(R.id.tv_init_loading));
    public final LazyValue aboutText = LazyKt.lazy(() -> (TextView) findViewById(R.id.tv_about));


    @Override
    public void onTaskResult(TaskResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Results are told apart by the runtime type of the task that produced them. A result from
        // any other task type is ignored.
        if (result.task instanceof ServerConfigUpdater) {
            loadServerConfig();
        } else if (result.task instanceof NetworkCheckTask) {
            // When the succeeded count equals the total, the overlay is hidden and the dialog
            // receives the task's payload. Any other count shows a toast and closes the activity.
            if (result.succeeded == result.total) {
                getLoadingLayout().setVisibility(View.GONE);
                new NetworkErrorDialog(this, result.payload).show();
            } else {
                AppUtils.showToast(this, LocalizedStrings.INSTANCE.getString(this, R.string.at_check_net));
                finish();
            }
        }
    }

    @Override
    public void onAdsFinished() {
        // The button is moved to its finished state only when connected. In any other state this
        // callback changes nothing.
        if (getConnectionState() == ConnectionState.Connected) {
            // put the power button into its finished state
            DownloadButtonProgress powerBtn = getPowerBtn();
            // Sets the button's fields directly and then calls invalidate so it redraws. The same
            // steps appear in onCreate for ordinal 2.
            powerBtn.mCurrProgress = 0;
            powerBtn.mCurrState = DownloadButtonProgress.STATE_FINISHED;
            if (powerBtn.mHideOnFinish) {
                powerBtn.setVisibility(View.GONE);
            }
            powerBtn.invalidate();
            // refreshUi needs the button to be out of the indeterminate state before it can show
            // the power-on message for a connected state.
            refreshUi();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any of the lazy view fields is read, because their lookups resolve
        // against this layout.
        setContentView(R.layout.xm_fragment_main);
        // A click listener makes the overlay background clickable, so taps on it are consumed and
        // do not reach the views underneath.
        getLoadingLayout().findViewById(R.id.layout_loading_bg).setOnClickListener(EmptyClickListener.INSTANCE);
        findViewById(R.id.btnAboutMe).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.layoutShare).setOnClickListener(new SwitchClickListener(this));
        // Ordinals 0 and 4 leave the button idle, 1 and 3 make it spin, and 2 shows it finished.
        // Any other ordinal leaves the button as inflated.
        int ordinal = getConnectionState().ordinal();
        if (ordinal == 0) {
            getPowerBtn().setIdle();
        } else if (ordinal == 1) {
            getPowerBtn().setIndeterminate();
        } else if (ordinal == 2) {
            DownloadButtonProgress powerBtn = getPowerBtn();
            powerBtn.mCurrProgress = 0;
            powerBtn.mCurrState = DownloadButtonProgress.STATE_FINISHED;
            if (powerBtn.mHideOnFinish) {
                powerBtn.setVisibility(View.GONE);
            }
            powerBtn.invalidate();
        } else if (ordinal == 3) {
            getPowerBtn().setIndeterminate();
        } else if (ordinal == 4) {
            getPowerBtn().setIdle();
        }
        getPowerBtn().setOnClickListener(new ActionClickListener(this, 1));
        Object switchView = globalSwitch.getValue();
        Intrinsics.checkNotNullExpressionValue(switchView, "<get-btnGlobalSwitch>(...)");
        ((SwitchButton) switchView).setChecked(false);
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
        sharedPreferences.edit().putLong("is_s_global_mode", 0).commit();
        refreshUi();
        // Both checks run after the UI is filled in, and their results arrive later through
        // onTaskResult.
        startStatusCheck();
        new NetworkCheckTask(this, this).execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // the back key is swallowed while the loading overlay is visible
        if (keyCode == KeyEvent.KEYCODE_BACK && getLoadingLayout().getVisibility() == View.VISIBLE) {
            // Returning false without calling super means the activity does not act on back while
            // the loading overlay covers the screen.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The config update runs again on every resume, not only on first creation, so values
        // changed while paused are picked up.
        startStatusCheck();
        refreshAdConfig();
    }

    public final void showStarting() {
        // The spinner and the starting message are set before startConnection is called, so they
        // are already shown while the connection begins.
        getPowerBtn().setIndeterminate();
        getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_starting));
        startConnection();
    }

    public final View getLoadingLayout() {
        Object value = loadingLayout.getValue();
        // Throws if the layout has no view with this id, instead of returning null.
        Intrinsics.checkNotNullExpressionValue(value, "<get-layoutLoading>(...)");
        return (View) value;
    }

    public final TextView getCommonText() {
        Object value = commonText.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-tvCommonText>(...)");
        return (TextView) value;
    }

    /**
     * Decides whether the common text shows an underlined ad that opens a link, or the plain tip
     * stored under KEY_TIPS.
     */
    public final void refreshAdConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
        String adPackage = sharedPreferences.getString("KEY_ADPKG", "");
        if (adPackage == null) {
            adPackage = "";
        }
        // The URL is kept in a mutable holder because it can be replaced below and the click
        // listener has to receive the final value.
        Ref.ObjectRef adUrlRef = new Ref.ObjectRef();
        SharedPreferences urlPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(urlPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
        String adUrl = urlPrefs.getString("KEY_ADURL", "");
        adUrlRef.element = adUrl == null ? "" : adUrl;
        // the ad is shown only while its package is not installed yet
        boolean showAd = true;
        // An empty ad package skips every other check and falls through to the tip.
        if (!TextUtils.isEmpty(adPackage)) {
            String installedKey = "ins_" + adPackage;
            Intrinsics.checkNotNullParameter(installedKey, "key");
            SharedPreferences installedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(installedPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
            boolean installed;
            // A positive value under the ins_ key caches an earlier positive result. Once the
            // package is found, 10 is written there and the package manager is not asked again.
            // This method never clears that key.
            if (installedPrefs.getLong(installedKey, 0) > 0) {
                installed = true;
            } else {
                installed = AppUtils.isPackageInstalled(this, adPackage);
                if (installed) {
                    SharedPreferences storePrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(storePrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                    storePrefs.edit().putLong(installedKey, 10).commit();
                }
            }
            if (!installed) {
                // Example: package x.y, not installed, no stored URL. A store details URL for x.y
                // is built, it contains "google", so the ad shows only when connected and the
                // store app package is installed.
                if (TextUtils.isEmpty((CharSequence) adUrlRef.element)) {
                    adUrlRef.element = "https://play.google.com/store/apps/details?id=" + adPackage;
                }
                // store links need a connection and the Play Store app
                if (StringsKt.contains((CharSequence) adUrlRef.element, "google", false)) {
                    if (getConnectionState() == ConnectionState.Connected) {
                        showAd = AppUtils.isPackageInstalled(this, "com.android.vending");
                    } else {
                        showAd = false;
                    }
                }
            } else {
                showAd = false;
            }
        } else {
            showAd = false;
        }
        if (showAd) {
            SharedPreferences textPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(textPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
            StringBuilder sb = new StringBuilder();
            sb.append("<u>");
            String adText = textPrefs.getString("KEY_ADTXT", "");
            if (adText == null) {
                adText = "";
            }
            sb.append(adText);
            sb.append("</u>");
            // The ad text is wrapped in u tags so that Html.fromHtml renders it underlined. An
            // empty KEY_ADTXT still produces an empty underlined span.
            getCommonText().setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
            getCommonText().setOnClickListener(new AdLinkClickListener(this, adUrlRef));
            // Returning here keeps the tip branch from overwriting the ad text and its click
            // listener.
            return;
        }
        SharedPreferences tipsPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(tipsPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
        String tips = tipsPrefs.getString("KEY_TIPS", "");
        if (tips == null) {
            tips = "";
        }
        getCommonText().setText(tips);
        // Replaces any ad listener left from an earlier call, so tapping the tip does nothing.
        getCommonText().setOnClickListener(EmptyClickListener.INSTANCE);
    }

    public final void refreshUi() {
        // Runs first so the ad or tip text is refreshed together with the labels below.
        refreshAdConfig();

        Object initLoading = initLoadingText.getValue();
        Intrinsics.checkNotNullExpressionValue(initLoading, "<get-tvInitLoading>(...)");
        ((TextView) initLoading).setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_initing));
        Object title = titleView.getValue();
        Intrinsics.checkNotNullExpressionValue(title, "<get-tvTitle>(...)");
        ((TextView) title).setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_app_name));
        Object about = aboutText.getValue();
        Intrinsics.checkNotNullExpressionValue(about, "<get-tvAboutXm>(...)");
        ((TextView) about).setText(LocalizedStrings.INSTANCE.getString(this, R.string.xm_about_xm));
        // The message for each state follows the same ordinal mapping as the button in onCreate.
        // Ordinals 0 and 4 share the power-off tips.
        int ordinal = getConnectionState().ordinal();
        boolean globalMode = false;
        if (ordinal == 0) {
            getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_off_tips));
        } else if (ordinal == 1) {
            getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_starting));
        } else if (ordinal == 2) {
            // While connected, the starting message stays until onAdsFinished moves the button out
            // of the indeterminate state.
            if (getPowerBtn().getCurrState() != DownloadButtonProgress.STATE_INDETERMINATE) {
                getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_on_tips));
            } else {
                getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_starting));
            }
        } else if (ordinal == 3) {
            getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_stoping));
        } else if (ordinal == 4) {
            getTvPowerMsg().setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_power_off_tips));
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
        // Only a stored value above 1 counts as global mode on. The 0 written by onCreate
        // therefore always shows it as off.
        if (sharedPreferences.getLong("is_s_global_mode", 0) > 1) {
            globalMode = true;
        }
        if (globalMode) {
            Object tips = globalModeTips.getValue();
            Intrinsics.checkNotNullExpressionValue(tips, "<get-tvGlobalModeTips>(...)");
            ((TextView) tips).setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_global_mode_on));
        } else {
            Object tips = globalModeTips.getValue();
            Intrinsics.checkNotNullExpressionValue(tips, "<get-tvGlobalModeTips>(...)");
            ((TextView) tips).setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_pn_global_mode_off));
        }
        Object share = shareView.getValue();
        Intrinsics.checkNotNullExpressionValue(share, "<get-tvShare>(...)");
        ((TextView) share).setText(LocalizedStrings.INSTANCE.getString(this, R.string.at_share_friend));
    }

    public final void startStatusCheck() {
        // When this update finishes, onTaskResult calls loadServerConfig.
        new ServerConfigUpdater(this, this).execute();
    }

}
