package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Reaches the package-private lifecycle of a RequestManager, which its add-self-to-lifecycle
 * runnable uses (copied into app.ui.pager.TaskRunnable).
 */
public final class RequestManagerInternals {
    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
