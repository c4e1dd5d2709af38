package app.viewcompat;

import android.view.View;

/**
 * Stands in for androidx OnApplyWindowInsetsListener as the copied layout code sees it.
 */
public interface InsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
