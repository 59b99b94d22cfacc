/*
 * Runs as a BackgroundTask. doWork fetches the check_url string resource and returns a one-step
 * TaskResult: 1 of 1 with the body on HTTP 200, otherwise 0 of 1 with empty text. Timeouts and
 * other exceptions also give 0 of 1.
 */
package network;

import android.content.Context;

import com.xiaoming.vpn.R;

import java.io.InputStream;
import java.net.HttpURLConnection;

import tasks.BackgroundTask;
import tasks.TaskResult;

/**
 * Fetches check_url. Success (HTTP 200) carries the body, the notice shown to the user.
 */
public class NetworkCheckTask extends BackgroundTask {

    public NetworkCheckTask(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    public TaskResult doWork() {
        try {
            HttpURLConnection connection = openConnection(context.getString(R.string.check_url));
            try {
                // Any status but 200, including other 2xx codes, counts as failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return new TaskResult(this, 0, 1, "");
                }
                try (InputStream in = connection.getInputStream()) {
                    return new TaskResult(this, 1, 1, readText(in));
                }
            } finally {
                // Runs on every path, including the return from inside the try-with-resources
                // block after the stream is closed.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new TaskResult(this, 0, 1, "");
        }
    }
}
