/*
 * Callback that receives a kind code together with the list of chosen categories.
 */
package app.ui;

import java.util.ArrayList;

public interface ItemsChosenListener {
    void onItemsChosen(int kind,ArrayList categories);
}
