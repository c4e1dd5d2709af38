package app.action;

/**
 * A choice dialog's action bound to its screen: target is the screen that applies the choice,
 * argument the list chosen from, kind the dialog (5: the language list of SettingsFragment).
 */
public final class BoundAction {
    public final Object target;
    public final int kind;
    public final Object argument;

    public BoundAction(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }
}
