package app.factories;

/**
 * Stands in for Glide's package-private Engine.EngineJobFactory: its four executors, two
 * listeners and the job pool.
 */
public final class ExtractorFactoryHolder {
    public Object firstExecutor;
    public Object secondExecutor;
    public Object thirdExecutor;
    public Object fourthExecutor;
    public Object firstListener;
    public Object secondListener;
    public Object holder;
}
