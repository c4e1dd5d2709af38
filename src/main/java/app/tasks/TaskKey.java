package app.tasks;

/**
 * Stands in for OkHttp 4's internal task queue, named in the task log.
 */
public final class TaskKey {
    public String name;
}
