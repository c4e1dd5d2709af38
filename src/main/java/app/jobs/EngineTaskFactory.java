/*
 * Holds, in final fields set once by the only constructor, the four executors, the two listeners
 * and the pool an engine job draws on; the class runs nothing and reads none of them itself.
 */
package app.jobs;

import app.player.internal.TaggedHolder;

import app.executors.TaskExecutor;

/**
 * Stands in for Glide's package-private EngineJob, built by its job pool.
 */
public final class EngineTaskFactory {
    public final TaskExecutor diskCacheExecutor;
    public final TaskExecutor sourceExecutor;
    public final TaskExecutor sourceUnlimitedExecutor;
    public final TaskExecutor animationExecutor;
    public final JobListener jobListener;
    public final JobListener resourceListener;
    public final TaggedHolder pool;

    /**
     * Each argument is stored as given, with no null check, so a caller that swaps two executors
     * or the two listeners gets no error here.
     */
    public EngineTaskFactory(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
            TaskExecutor animationExecutor, JobListener jobListener, JobListener resourceListener, TaggedHolder pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
