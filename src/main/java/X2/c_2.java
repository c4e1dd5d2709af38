package X2;

/**
 * Stands in for material's ClearTextEndIconDelegate, whose focus lambda (FocusChangeListener kind
 * 4) calls its private members. Members without a public counterpart keep their compiled names:
 * t = animateIcon, u = shouldBeVisible.
 */
public abstract class c_2 {
    public abstract void t(boolean show);

    public abstract boolean u();
}
