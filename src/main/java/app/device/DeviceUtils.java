/*
 * Sets and creates the files folder path kept in AppGlobals.baseDir; initBaseDir must run before
 * createBaseDir, which reads that path.
 */
package app.device;

import android.content.Context;

import java.io.File;

import core.AppGlobals;

public final class DeviceUtils {
    public static void initBaseDir(Context context) {
        AppGlobals.baseDir = context.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Creates the files folder when it is missing.
     */
    public static void createBaseDir(Context context) {
        File dir = new File(AppGlobals.baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
