package androidx.leanback.widget;

/**
 * Stands in for the package-private item provider of leanback's Grid.
 */
public interface GridProvider {
    int getCount();

    int createItem(int index, boolean append, Object[] item, boolean disappearingItem);

    void addItem(Object item, int index, int length, int rowIndex, int edge);

    void removeItem(int index);

    int getEdge(int index);

    int getSize(int index);
}
