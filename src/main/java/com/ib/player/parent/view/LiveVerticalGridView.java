/*
 * A leanback VerticalGridView that wraps D-pad selection around the column's ends while loop is
 * true; StalkerHomeActivity turns loop off for its favorites grid. Only key-down presses are
 * examined. Other events, and down presses that are not on the last item, go on to the base grid.
 * page is only stored and returned here.
 */
package com.ib.player.parent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {
    public int page = 0;
    public boolean loop = true;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int position = getSelectedPosition();
        int count;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A position of -1 means nothing is selected, and without an adapter there is
                    // no count, so both cases fall through to the base grid.
                    if (position != -1 && getAdapter() != null) {
                        count = getAdapter().getItemCount();
                        if (position == 0 && loop) {
                            // Wraps from the first item to the last: with 6 items, up at position
                            // 0 selects 5.
                            setSelectedPosition(count - 1);
                            return true;
                        } else {
                            // Any other up press, including one at position 0 with loop off,
                            // returns false without calling super, so this grid does not handle
                            // it.
                            return false;
                        }
                    } else {
                        break;
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (position != -1 && getAdapter() != null) {
                        count = getAdapter().getItemCount();
                        if (position == count - 1 && loop) {
                            // Wraps from the last item back to the first: with 6 items, down at
                            // position 5 selects 0.
                            setSelectedPosition(0);
                            return true;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

}
