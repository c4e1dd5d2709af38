package app.sheet;

/**
 * Stands in for the private state-settling tracker of material's BottomSheetBehavior.
 */
public abstract class SheetHolder {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public abstract void settleTo(int state);
}
