package app.listener;

/**
 * The list callback of the screens' adapters: the item, its position, and whether it was clicked
 * (true) or only focused (false).
 */
public interface CategoryListener {
    void onItemSelected(Object item, Integer position, Boolean isClick);
}
