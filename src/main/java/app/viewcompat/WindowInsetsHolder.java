package app.viewcompat;

import androidx.core.view.WindowInsetsCompat;

/**
 * Stands in for androidx WindowInsetsCompat as the copied layout code sees it: impl is the real
 * insets, whose private state it reads.
 */
public final class WindowInsetsHolder {
    public final WindowInsetsCompat impl;

    public WindowInsetsHolder(WindowInsetsCompat impl) {
        this.impl = impl;
    }

    public int getTopInset() {
        return impl.getSystemWindowInsetTop();
    }
}
