/*
 * The three outcomes of pressing OK in PinDialog: a matching pin, an empty field or a wrong pin.
 */
package app.ui;

public interface PinListener {
    void onConfirmed();
    void onEmptyInput();
    void onWrongInput();
}
