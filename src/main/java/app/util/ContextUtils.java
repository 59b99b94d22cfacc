/*
 * Two small helpers: one shows a toast from a string resource, the other starts a view intent for
 * a URL string from the given context.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import utils.AppUtils;

public final class ContextUtils {
    public static void showMessage(Context context, int stringId) {
        AppUtils.showToast(context, context.getString(stringId));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
