/*
 * Declares a single callback, onRefresh, which takes no arguments and returns nothing.
 */
package app.ui;

public interface RefreshListener {
    void onRefresh();
}
