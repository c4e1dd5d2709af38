/*
 * Logs task events at FINE level through TaskExecutor's shared logger and formats nanosecond
 * durations.
 */
package app.trace;

import app.tasks.TaskExecutor;
import app.tasks.TaskKey;
import app.tasks.TaskNode;

/**
 * Stands in for OkHttp 4's internal task logging.
 */
public final class TraceLog {
    public static void log(TaskNode task, TaskKey queue, String message) {
        TaskExecutor.logger.fine(queue.name + " " + task + ": " + message);
    }

    public static String formatDuration(long nanos) {
        // Integer division truncates: 1999999 ns gives "1 ms".
        return (nanos / 1000000L) + " ms";
    }
}
