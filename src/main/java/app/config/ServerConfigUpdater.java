/*
 * Background task that downloads the config body over HTTP, parses it into a map and copies chosen
 * keys into the private preferences named after the package. The result carries 1 and the body
 * only when the preferences commit succeeds. Any exception gives 0 and an empty body.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaoming.vpn.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import app.security.SecurityUtilsKt;
import app.util.MapValues;

import tasks.BackgroundTask;
import tasks.TaskResult;

/**
 * Fetches the config JSON from config_url and stores its values in the app's preferences.
 */
public class ServerConfigUpdater extends BackgroundTask {
    /**
     * These keys are copied as plain strings in a loop; KEY_SS_SERVERS and KEY_MCO need other
     * types and are handled on their own.
     */
    private static final String[] STRING_KEYS = {"KEY_ABOUT_URL", "KEY_SHARE", "KEY_TIPS", "KEY_ADPKG",
            "KEY_ADURL", "KEY_ADTXT", "KEY_DLM", "KEY_MID", "KEY_MSG", "KEY_AIP"};

    public ServerConfigUpdater(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    public TaskResult doWork() {
        try {
            HttpURLConnection connection = openConnection(context.getString(R.string.config_url));
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = readText(in);
            } finally {
                // Sits in finally so the connection is released even when reading the stream
                // throws.
                connection.disconnect();
            }
            Map<String, Object> map = SecurityUtilsKt.parseJsonToMap(body);
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString("KEY_SS_SERVERS", MapValues.toJsonString(MapValues.getStringList(map, "KEY_SS_SERVERS")));
            editor.putLong("KEY_MCO", MapValues.getLong(map, "KEY_MCO"));
            for (String key : STRING_KEYS) {
                editor.putString(key, MapValues.getString(map, key));
            }
            // commit writes synchronously and reports success, so a failed write yields status 0
            // even though the body was fetched.
            return new TaskResult(this, editor.commit() ? 1 : 0, 1, body);
        } catch (Exception e) {
            e.printStackTrace();
            return new TaskResult(this, 0, 1, "");
        }
    }
}
