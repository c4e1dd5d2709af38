package app.pool;

/**
 * Stands in for Glide's ArrayPool: arrays are borrowed with obtain and given back with release.
 */
public interface BufferPool {
    <T> T obtain(int size, Class<T> arrayClass);

    <T> void release(T array);
}
