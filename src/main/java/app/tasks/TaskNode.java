package app.tasks;

/**
 * Stands in for OkHttp 4's internal task: its queue and one run.
 */
public abstract class TaskNode {
    public TaskKey key;

    public abstract long runOnce();
}
