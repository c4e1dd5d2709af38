package app.jobs;

/**
 * Stands in for Glide's package-private engine job listeners.
 */
public interface JobListener {
}
