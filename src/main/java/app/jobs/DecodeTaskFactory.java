package app.jobs;

import app.player.internal.TaggedHolder;

/**
 * Stands in for Glide's package-private DecodeJob, built by its job pool.
 */
public final class DecodeTaskFactory {
    public final CacheProvider cacheProvider;
    public final TaggedHolder pool;

    public DecodeTaskFactory(CacheProvider cacheProvider, TaggedHolder pool) {
        this.cacheProvider = cacheProvider;
        this.pool = pool;
    }
}
