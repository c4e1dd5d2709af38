package X2;

/**
 * Stands in for material's DropdownMenuEndIconDelegate, whose focus lambda (FocusChangeListener
 * kinds above 4) sets its private state. Members without a public counterpart keep their compiled
 * names: l = editTextHasFocus, m = dropdownPopupDirty, q = refreshIconState, t = setEndIconChecked.
 */
public abstract class h {
    public boolean l;
    public boolean m;

    public abstract void q();

    public abstract void t(boolean checked);
}
