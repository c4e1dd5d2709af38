package androidx.leanback.widget;

/**
 * Stands in for the package-private item provider of leanback's Grid, under its compiled
 * name and member names.
 */
public interface I {
    int n();

    int l(int index, boolean append, Object[] item, boolean disappearingItem);

    void h(Object item, int index, int length, int rowIndex, int edge);

    void s(int index);

    int o(int index);

    int q(int index);
}
