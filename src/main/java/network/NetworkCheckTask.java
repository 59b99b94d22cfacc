package network;

import android.content.Context;

import com.xiaoming.vpn.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.check_url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return new TaskResult(this, 0, 1, "");
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    return new TaskResult(this, 1, 1, new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new TaskResult(this, 0, 1, "");
        }
    }
}
