package androidx.leanback.widget;

/**
 * Stands in for one axis of leanback's package-private WindowAlignment, under its compiled name.
 */
public abstract class V_2 {
    public int i;
    public int j;
    public int k;
}
