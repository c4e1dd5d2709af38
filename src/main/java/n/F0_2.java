package n;

/**
 * Stands in for appcompat's ListPopupWindow as OrderSpinnerListener (mode 2) reads it: its
 * package-private drop-down list (mDropDownList), which has no public form; the member keeps its
 * compiled name.
 */
public abstract class F0_2 {
    public u0_2 l;
}
