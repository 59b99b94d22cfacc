/*
 * Process-wide statics: the current VrayConfig, and baseDir, from which three file paths are built
 * by plain concatenation. It also has a launch helper that resumes a coroutine block on a
 * dispatcher.
 */
package core;

import app.coroutine.ContinuationResumer;
import app.coroutine.DispatchedContinuation;
import app.ui.AdDelayCoroutine;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;

import kotlin.Unit;

import net.xiao.gfw.vray.VrayConfig;

/**
 * Process-wide state: the running config and the app's files folder.
 */
public final class AppGlobals {
    public static VrayConfig config = new VrayConfig();
    /**
     * The app's files folder with a trailing slash, set by DeviceUtils.initBaseDir.
     */
    public static String baseDir = "";

    public static String getTrojanConfigPath() {
        // No separator is added, so baseDir must end with a slash for the path to fall inside the
        // folder.
        return baseDir + "trojan.json";
    }

    public static String getCaCertPath() {
        return baseDir + "cacert.pem";
    }

    public static String getClashConfigPath() {
        return baseDir + "config.yaml";
    }

    /**
     * Starts the block on the dispatcher. The scope and start mode are accepted as the callers pass
     * them.
     */
    public static void launch(CoroutineScope scope, CoroutineDispatcher dispatcher, int start, AdDelayCoroutine block, int mask, Object unused) {
        // Wraps block in a DispatchedContinuation for the dispatcher and resumes it with Unit.
        // Only mask is passed on; scope, start and unused are not read.
        ContinuationResumer.resumeWithDefault$default(new DispatchedContinuation(dispatcher, block), Unit.INSTANCE, null, mask);
    }
}
