package androidx.leanback.widget;

/**
 * Stands in for SearchBar's private editor-action listener, whose runnable reads the search bar
 * it belongs to.
 */
public abstract class SearchBarEditorAction {
    public SearchBar b;
}
