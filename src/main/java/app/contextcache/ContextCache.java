package app.contextcache;

import android.content.Context;

/**
 * Stands in for an unnamed library holder of a Context.
 */
public final class ContextCache {
    public final Context context;
    public final boolean flag;

    public ContextCache(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
