package app.binding;

/**
 * Stands in for the library-internal holder whose deferred step TaskRunnable's default branch
 * runs.
 */
public abstract class ViewHolderBinding {
    public Object proxy;
}
