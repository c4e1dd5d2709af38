package app.ui;

/**
 * Receives the index chosen in OptionListFragment (the resolution / aspect-ratio list). It is the
 * same int-choice callback as ItemSelectListener.
 */
public interface ResetListener extends ItemSelectListener {
}
