package layout;

/**
 * Stands in for leanback's package-private window alignment: its main and secondary axes.
 */
public abstract class AxisPair {
    public Object main;
    public Object secondary;
}
