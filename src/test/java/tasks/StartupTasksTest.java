/*
 * Runs the app's startup background tasks against ConfigServer's sample data and checks what they
 * store and report. The config update runs before the network check, and the check is expected to
 * fail once the server has stopped.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import app.config.ServerConfigUpdater;
import app.security.SecurityUtilsKt;
import configserver.ConfigServer;
import java.util.List;
import network.NetworkCheckTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTasksTest {
    TaskResult result;

    /**
     * result is cleared first so a value left by the previous task cannot end the wait. Polls up
     * to 1000 times, 10 ms apart (about 10 s), idling the main looper; returns null if the task
     * never reports.
     */
    TaskResult run(BackgroundTask task) throws InterruptedException {
        result = null;
        task.execute();
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void configAndNoticeFromServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundTask.Callback cb = r -> result = r;
        ConfigServer.startWithSamples();
        try {
            assertEquals(1, run(new ServerConfigUpdater(app, cb)).succeeded);
            TaskResult check = run(new NetworkCheckTask(app, cb));
            assertEquals(1, check.succeeded);
            assertEquals("Service notice: the servers are running normally.\n", check.payload);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            ConfigServer.stop();
        }
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // Reads the server list the updater saved. As the next assertions show, each entry is
        // Base64 that decodes to host@@password.
        List<String> servers = SecurityUtilsKt.parseJsonToList(prefs.getString("KEY_SS_SERVERS", ""));
        assertEquals(2, servers.size());
        assertEquals("127.0.0.1@@sample-pass-one", SecurityUtilsKt.decodeBase64Payload(servers.get(0)));
        assertEquals(3L, prefs.getLong("KEY_MCO", 0));
        assertEquals("3", prefs.getString("KEY_DLM", null));
        assertEquals(0, run(new NetworkCheckTask(app, cb)).succeeded);  // server gone
    }
}
