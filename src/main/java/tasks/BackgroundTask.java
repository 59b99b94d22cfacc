/*
 * Base for one-shot network tasks. Subclasses implement doWork, and execute runs it on a new
 * thread, then posts the TaskResult to the main looper for the callback. The static helpers open
 * connections and read bodies, both for subclasses and for ConnectionTestTask.
 */
package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of the startup tasks: doWork runs on a thread of its own, and its result is handed to the
 * callback on the main thread.
 */
public abstract class BackgroundTask {
    public final Context context;
    public final Callback callback;

    public interface Callback {
        void onTaskResult(TaskResult result);
    }

    public BackgroundTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public abstract TaskResult doWork();

    /**
     * Opens an HTTP connection to url with 10 s connect and read timeouts.
     */
    protected static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    protected static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream. With a 4096-byte buffer it does not return 0,
        // so the test ends only there.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multibyte UTF-8 character from being split across
        // buffer boundaries.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public void execute() {
        // The Handler is bound to the main looper, not to the calling thread, so execute can be
        // called from any thread, and each call starts a fresh thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final TaskResult result = doWork();
            mainHandler.post(() -> callback.onTaskResult(result));
        }).start();
    }
}
