package n;

/**
 * Stands in for appcompat's package-private DropDownListView, with the one member
 * OrderSpinnerListener (mode 2) calls.
 */
public abstract class u0_2 {
    public abstract void setListSelectionHidden(boolean hideListSelection);
}
