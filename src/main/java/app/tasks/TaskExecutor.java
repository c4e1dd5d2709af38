package app.tasks;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Stands in for OkHttp 4's internal task runner (OkHttp 3.14 has none), with the members that its
 * runnable (TaskRunnable kind 13) uses.
 */
public abstract class TaskExecutor {
    public static final Logger logger = Logger.getLogger(TaskExecutor.class.getName());
    public Backend backend;

    /** The next task that is due, or null when none is. */
    public abstract TaskNode nextTask();

    public static void runTask(TaskExecutor executor, TaskNode task) {
        task.runOnce();
    }

    public static final class Backend {
        public Executor executor;
    }
}
