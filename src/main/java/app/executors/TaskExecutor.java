package app.executors;

import java.util.concurrent.ExecutorService;

/**
 * Stands in for Glide's GlideExecutor, the executors an engine job runs on.
 */
public interface TaskExecutor extends ExecutorService {
}
