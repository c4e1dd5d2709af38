package app.factory;

/**
 * Stands in for Glide's FactoryPools.Factory, which makes a new pooled instance.
 */
public interface InstanceFactory {
    Object createDataExtractor();
}
