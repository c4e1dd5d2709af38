package app.view;

/**
 * Told when a CustomSpinner's drop-down list opens and closes.
 */
public interface SpinnerEventsListener {
    void onSpinnerOpened();

    void onSpinnerClosed();
}
