package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final TaskResult result = doWork();
            mainHandler.post(() -> callback.onTaskResult(result));
        }).start();
    }
}
