/*
 * Small static helpers: a short toast, and an installed-package check that treats
 * NameNotFoundException as not installed.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public final class AppUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; only whether the lookup throws matters. On
            // Android 11 and later, a package this app cannot see also throws, so it reads as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
