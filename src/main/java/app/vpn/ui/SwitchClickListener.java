/*
 * Runs one of four click actions, chosen by which constructor built the listener, on the owner
 * passed in. It can share stored text from the main activity or confirm a message dialog by saving
 * its key and value. It can also open a store page from a rating dialog and record the click time,
 * or open a promo dialog's URL and dismiss it once its count reaches its limit.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaoming.vpn.R;

import app.dialog.MessageDialog;
import app.dialog.PromoDialog;
import app.dialog.RateDialog;
import app.util.ContextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.ui.RatingPromptActivity;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * The owner's type must match clickType, since each branch casts it. The constructors keep the
     * two in step.
     */
    public final Object owner;
    public final int clickType;

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                SharedPreferences prefs = mainActivity.getSharedPreferences(mainActivity.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                // When the stored share text is blank, a status check and a network message
                // replace the share chooser.
                String shareText = prefs.getString("KEY_SHARE", "");
                if (shareText == null) {
                    shareText = "";
                }
                if (StringsKt.isBlank(shareText)) {
                    mainActivity.startStatusCheck();
                    ContextUtils.showMessage(mainActivity, R.string.at_check_net);
                    return;
                }
                // Sends the text as plain text through a chooser with an empty title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                mainActivity.startActivity(Intent.createChooser(intent, ""));
                return;
            }

            case 1: {
                MessageDialog dialog = (MessageDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The dialog's key and value are stored only when neither is blank; the dialog is
                // dismissed and startup continues either way.
                if (!StringsKt.isBlank(dialog.key) && !StringsKt.isBlank(dialog.value)) {
                    Context context = dialog.context;
                    String key = dialog.key;
                    String value = dialog.value;
                    Intrinsics.checkNotNullParameter(context, "ctx");
                    Intrinsics.checkNotNullParameter(key, "key");
                    Intrinsics.checkNotNullParameter(value, "value");
                    SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                    // commit writes synchronously, so the key is saved before the dialog closes.
                    prefs.edit().putString(key, value).commit();
                }
                dialog.dismiss();
                ((MainActivity) dialog.context).showStarting();
                return;
            }

            case 2: {
                RateDialog dialog = (RateDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ContextUtils.openUrl(dialog.context, "https://play.google.com/store/apps/details?id=com.example.vpn");
                // The dialog's context must be a RatingPromptActivity, or the cast throws
                // ClassCastException.
                Context activity = (RatingPromptActivity) dialog.context;
                Objects.requireNonNull(activity);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "ctx.getSharedPreferences\u2026me, Context.MODE_PRIVATE)");
                // Saves the click time in milliseconds since the epoch under this key before
                // dismissing.
                prefs.edit().putLong("click_5_star_btn_time", currentTimeMillis).commit();
                dialog.dismiss();
                return;
            }

            default: {
                PromoDialog dialog = (PromoDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ContextUtils.openUrl(dialog.context, dialog.url);
                // Below the limit the dialog stays open after the URL opens.
                if (dialog.count >= dialog.limit) {
                    dialog.dismiss();
                }
            }

        }
    }

    public SwitchClickListener(MainActivity mainActivity) {
        this.clickType = 0;
        this.owner = mainActivity;
    }

    public SwitchClickListener(MessageDialog dialog) {
        this.clickType = 1;
        this.owner = dialog;
    }

    public SwitchClickListener(RateDialog dialog) {
        this.clickType = 2;
        this.owner = dialog;
    }

    public SwitchClickListener(PromoDialog dialog) {
        this.clickType = 3;
        this.owner = dialog;
    }
}
