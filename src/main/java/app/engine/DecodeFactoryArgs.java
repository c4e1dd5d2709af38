package app.engine;

/**
 * Stands in for Glide's package-private Engine.DecodeJobFactory: the disk cache provider and the
 * job pool.
 */
public final class DecodeFactoryArgs {
    public Object cacheProvider;
    public Object holder;
}
