/*
 * An immutable record of one task's outcome. NetworkCheckTask uses total 1, so succeeded 1 means
 * success and 0 means failure, with an empty payload on failure.
 */
package tasks;

/**
 * What a BackgroundTask reports: how many of its steps succeeded out of total, and a text.
 */
public class TaskResult {
    public final BackgroundTask task;
    public final int succeeded;
    public final int total;
    public final String payload;

    public TaskResult(BackgroundTask task, int succeeded, int total, String payload) {
        this.task = task;
        this.succeeded = succeeded;
        this.total = total;
        this.payload = payload;
    }
}
