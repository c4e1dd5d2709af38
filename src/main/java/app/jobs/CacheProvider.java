package app.jobs;

/**
 * Stands in for Glide's package-private DecodeJob.DiskCacheProvider.
 */
public interface CacheProvider {
}
