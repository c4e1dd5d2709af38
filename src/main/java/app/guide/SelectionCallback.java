/*
 * Callback for a chosen list position; MoreEpisodesFragment holds one as selectionListener.
 */
package app.guide;

public interface SelectionCallback {
    void onSelected(int position);
}
