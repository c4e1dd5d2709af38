/*
 * Click handler for the two buttons of a SelectionDialog. Index 0 passes the dialog's
 * selectedPosition to its callback and then dismisses the dialog. Any other index only dismisses
 * it.
 */
package app.list;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    public final SelectionDialog owner;

    public ButtonClickListener(SelectionDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                {
                    SelectionDialog dialog = this.owner;
                    dialog.callback.onItemSelected(dialog.selectedPosition);
                    dialog.dismiss();
                    return;
                }
            default:
                this.owner.dismiss();
                return;
        }
    }
}
