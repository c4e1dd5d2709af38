/*
 * Handles a tap on one list row, with kind choosing which adapter owner is and what the tap does.
 * Single-choice kinds store the new position, notify both the old and new rows so one loses its
 * mark and the other gains it, then call the adapter's listener. The check-list kind flips one
 * entry, and the menu, URL and category kinds only forward the tapped item. The playback-speed
 * kind applies a speed taken from the adapter's float array and hides the controls.
 */
package app.list;

import app.callback.CheckChangeListener;
import app.data.SeasonSelectListener;
import app.data.SelectionCallback;
import app.adapter.ItemCallback;
import app.listener.CategoryListener;
import app.menu.HomeMenu;
import app.ui.list.ListAdapter;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.Season;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;


    public final RecyclerView.Adapter owner;
    public final int position;

    /**
     * The channel argument is not stored; this form always builds kind 7 for a ListAdapter.
     */
    public ItemClickListener(ListAdapter owner, int position, EPGChannel channel) {
        this.kind = 7;
        this.owner = owner;
        this.position = position;
    }

    public ItemClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CheckedListAdapter a = (CheckedListAdapter) owner;
                boolean[] arr = a.checked;
                int p = position;

                // Flipping before notifyItemChanged makes the rebind read the new value; for
                // example, position 2 going from false to true redraws row 2 and the listener
                // receives (2, true).
                arr[p] = !arr[p];
                a.notifyItemChanged(p);

                a.listener.onCheckChanged(p, arr[p]);
                break;
            }
            case 1: {
                MultiTypeAdapter a = (MultiTypeAdapter) owner;
                int old = a.selected;

                a.selected = position;
                // Notifying the old position clears its mark; if old equals the tapped position,
                // the same row is simply rebound twice.
                a.notifyItemChanged(old);
                a.notifyItemChanged(a.selected);

                ((PositionSelectionListener) a.listener).onPositionSelected(position, true);
                break;
            }
            case 2: {
                MultiTypeAdapter a = (MultiTypeAdapter) owner;
                int old = a.selected;

                a.selected = position;

                a.notifyItemChanged(old);
                a.notifyItemChanged(a.selected);

                ((CheckChangeListener) a.listener).onCheckChanged(position, true);
                break;
            }
            case 3: {
                PlayerController a = (PlayerController) owner;
                a.listener.onItemSelected((HomeMenu) a.items.get(position), position, true);
                break;
            }
            case 4: {
                UrlAdapter a = (UrlAdapter) owner;
                a.listener.onItemSelected((AppInfoModel.UrlModel) a.urls.get(position), position, true);
                break;
            }
            case 5: {
                MultiTypeAdapter a = (MultiTypeAdapter) owner;
                ((CategoryListener) a.listener).onItemSelected((HomeMenu) ((List) a.items).get(position), position, true);
                break;
            }
            case 6: {
                MultiTypeAdapter a = (MultiTypeAdapter) owner;
                int old = a.selected;

                a.selected = position;
                a.notifyItemChanged(old);
                a.notifyItemChanged(a.selected);

                ((PositionSelectionListener) a.listener).onPositionSelected(position, true);
                break;
            }
            case 7: {
                ListAdapter a = (ListAdapter) owner;
                int old = a.selectedPosition;

                a.selectedPosition = position;

                a.notifyItemChanged(old);
                a.notifyItemChanged(a.selectedPosition);
                // only checks that the host is set and of the expected type
                ((ItemCallback) a.helper).getClass();
                break;
            }
            case 8: {
                ListAdapter a = (ListAdapter) owner;
                a.setSelectedPosition(position);
                ((SeasonSelectListener) a.helper).onItemSelected(((List<Season>) a.items).get(position), position, true);
                break;
            }
            default: {
                ListAdapter a = (ListAdapter) owner;
                PlayerControlView h = (PlayerControlView) a.helper;
                int old = a.selectedPosition;
                int pos = position;

                // A tap on the row that is already selectedPosition skips setting the speed; the
                // controls are hidden either way.
                if (pos != old) h.getPlayer().setPlaybackSpeed(((float[]) a.items)[pos]);

                h.hide();
                break;
            }
        }
    }
}
