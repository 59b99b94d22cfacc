/*
 * Handles two clicks on the main screen, chosen by action. Action 0 opens a stored about URL or,
 * when that is blank, starts a status check and shows a network message. Any other action drives
 * the power button by its state. When idle, it picks a random stored server and, once it is valid,
 * shows a remote message, a periodic local message or the starting flow. When finished, it
 * disconnects as a stored mode setting directs. All settings come from the activity's
 * package-named private SharedPreferences.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.xiaoming.vpn.R;

import app.dialog.MessageDialog;
import app.util.ContextUtils;
import app.util.RandomProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import i18n.LocalizedStrings;

import kotlin.text.StringsKt;

import app.config.DefaultCharSubstitution;

import app.security.SecurityUtilsKt;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        boolean showRemoteMessage = false;
        // Stays empty when the server list is empty, so the later blank check rejects it.
        String server = "";
        switch (action) {
            case 0: {
                String aboutUrl = "";
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                String storedUrl = prefs.getString("KEY_ABOUT_URL", aboutUrl);
                if (storedUrl != null) {
                    aboutUrl = storedUrl;
                }
                // A blank about URL triggers a status check and a network message instead of a
                // link.
                if (StringsKt.isBlank(aboutUrl)) {
                    activity.startStatusCheck();
                    ContextUtils.showMessage(activity, R.string.at_check_net);
                } else {
                    ContextUtils.openUrl(activity, aboutUrl);
                }
                return;

            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The status check runs on every power click, before the button state is examined.
                activity.startStatusCheck();
                int currState = activity.getPowerBtn().getCurrState();
                // Idle goes to the connect path below and indeterminate shows a waiting message.
                // Finished disconnects, and any other state does nothing.
                if (currState != DownloadButtonProgress.STATE_IDLE) {
                    if (currState != DownloadButtonProgress.STATE_INDETERMINATE) {
                        if (currState == DownloadButtonProgress.STATE_FINISHED) {
                            SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                            String disconnectMode = "";
                            // Mode "1" stops, resets and refreshes at once. Any other value,
                            // including "2" and the default "3", sets the button indeterminate and
                            // then stops the VPN.
                            String storedMode = prefs.getString("KEY_DLM", "3");
                            if (storedMode != null) {
                                disconnectMode = storedMode;
                            }

                            if (Intrinsics.areEqual(disconnectMode, "1")) {
                                activity.stopVpn();
                                activity.getPowerBtn().setIdle();
                                activity.refreshUi();
                                return;
                            }
                            Intrinsics.areEqual(disconnectMode, "2");
                            activity.getPowerBtn().setIndeterminate();
                            activity.stopVpn();
                        }
                    } else {
                        ContextUtils.showMessage(activity, LocalizedStrings.INSTANCE.getStringId(activity, R.string.at_waiting));
                    }
                    return;
                }
                SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                String serversJson = prefs.getString("KEY_SS_SERVERS", "");
                if (serversJson == null) {
                    serversJson = "";
                }
                // The stored list is JSON. nextInt(size) picks each entry equally, for example
                // index 0 to 2 for three servers.
                List<String> servers = SecurityUtilsKt.parseJsonToList(serversJson);
                if (!servers.isEmpty()) {
                    server = servers.get(RandomProvider.random.nextInt(servers.size()));
                }
                if (!StringsKt.isBlank(server)) {
                    // Stored entries are encoded; only a pick that is not blank is decoded.
                    server = new DefaultCharSubstitution().decode(server);
                }
                // A pick that is blank or one character long after decoding resets the button and
                // shows the network message.
                if (StringsKt.isBlank(server) || server.length() < 2) {
                    activity.getPowerBtn().setIdle();
                    ContextUtils.showMessage(activity, LocalizedStrings.INSTANCE.getStringId(activity, R.string.at_check_net));
                    return;
                } else {
                    // The count is incremented before it is read below, so the checks see the
                    // value after this call.
                    activity.incrementConnectCount();
                    String key = "KEY_MID";
                    SharedPreferences midPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(midPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                    String storedId = midPrefs.getString(key, "");
                    String messageId = storedId == null ? "" : storedId;
                    key = "KEY_MSG";
                    SharedPreferences msgPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(msgPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                    String storedMessage = msgPrefs.getString(key, "");
                    String message = storedMessage == null ? "" : storedMessage;
                    long connectCount = activity.getConnectCount();
                    key = "KEY_MCO";
                    SharedPreferences countPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(countPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                    long minCount = countPrefs.getLong(key, 0);
                    // A missing or non-positive threshold becomes 15. With the count at 14 the
                    // remote message is skipped; at 15 it can show.
                    if (minCount < 1) {
                        minCount = 15;
                    }

                    // The remote message needs enough connections, an id and text that are both
                    // not blank, and no existing preference under messageId.
                    if (connectCount >= minCount && !StringsKt.isBlank(messageId) && !StringsKt.isBlank(message)) {
                        key = messageId;
                        SharedPreferences shownPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(shownPrefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                        // The message id itself is the preference key checked, so it shows only if
                        // nothing is already stored under that id.
                        showRemoteMessage = !shownPrefs.contains(key);
                    }

                    if (showRemoteMessage) {
                        new MessageDialog(activity, messageId, message).show();
                    } else if (connectCount >= 4 && connectCount % 7 == 0) {
                        String localMessage = activity.getString(LocalizedStrings.INSTANCE.getStringId(activity, R.string.at_local_msg));
                        Intrinsics.checkNotNullExpressionValue(localMessage, "getString(LangManager.ge\u2026, R.string.at_local_msg))");
                        new MessageDialog(activity, "", localMessage).show();
                    } else {
                        activity.showStarting();
                    }
                    return;
                }
            }
        }
    }

    public ActionClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }
}
