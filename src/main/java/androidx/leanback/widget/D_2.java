package androidx.leanback.widget;

/**
 * Stands in for SearchBar's private editor-action listener, whose runnable reads the search bar
 * it belongs to, under its compiled name.
 */
public abstract class D_2 {
    public SearchBar b;
}
