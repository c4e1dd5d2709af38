/*
 * Turns a row's touch sequence into press feedback plus a selection. Each instance captures an
 * adapter, its view holder, the row's item and position, and a kind that picks the branch.
 * ACTION_DOWN shows the feedback, while ACTION_UP and ACTION_CANCEL both restore the normal look.
 * Only ACTION_UP then passes the item and position to the adapter's listener.
 */
package app.list2;

import android.view.MotionEvent;
import android.view.View;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.EpisodeModel;

import io.realm.RealmModel;

import androidx.recyclerview.widget.RecyclerView;

import app.data.SearchResultClick;
import app.grid.EpisodeViewHolder;
import app.grid.PosterViewHolder;
import app.list.ChoiceCallback;
import app.list.PlayerController;

/**
 * Shows a pressed state while a row is touched and, on ACTION_UP, passes the item to the
 * listener of the owning adapter. {@code kind} selects the adapter and holder types.
 */
public final class TouchHighlightListener implements View.OnTouchListener {

    /**
     * Kind 0 selects the channel branch, 1 the grid episode branch, and every other value the
     * poster episode branch.
     */
    public final int                kind;
    public final RecyclerView.Adapter             owner;
    public final RecyclerView.ViewHolder                holder;
    /**
     * Cast to EPGChannel or EpisodeModel depending on kind.
     */
    public final RealmModel                item;
    public final int                position;

    public TouchHighlightListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder,
                                  RealmModel item, int position, int kind) {
        this.kind     = kind;
        this.owner    = owner;
        this.holder   = holder;
        this.item     = item;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each branch returns true only for ACTION_DOWN, consuming it so the view's own
        // onTouchEvent does not handle the press; every other action returns false.
        switch (kind) {
        case 0: {
            PlayerController controller = (PlayerController) owner;
            View view = ((ChannelViewHolder) holder).itemView;
            EPGChannel channel = (EPGChannel) item;
            // 2131231235 is the pressed background, 2131231236 the normal one.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(2131231236);
            }
            boolean handled = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundResource(2131231235);
            } else {
                // Only ACTION_UP calls the listener, so a cancelled gesture restores the look
                // without selecting anything, and moves change nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(2131231236);
                    ((SearchResultClick) controller.listener).onItemSelected(channel, position, true);
                }
                handled = false;
            }
            return handled;
        }
        case 1: {
            app.grid.EpisodeAdapter adapter = (app.grid.EpisodeAdapter) owner;
            EpisodeViewHolder h1 = (EpisodeViewHolder) holder;
            EpisodeModel episodeModel = (EpisodeModel) item;
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // In this branch the feedback is the holder's iconView, shown on press and hidden
                // on release or cancel.
                h1.iconView.setVisibility(View.GONE);
            }
            boolean handled = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                h1.iconView.setVisibility(View.VISIBLE);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    h1.iconView.setVisibility(View.GONE);
                    adapter.listener.invoke(episodeModel, position);
                }
                handled = false;
            }
            return handled;
        }
        default: {
            EpisodeAdapter adapter = (EpisodeAdapter) owner;
            PosterViewHolder h2 = (PosterViewHolder) holder;
            EpisodeModel episodeModel = (EpisodeModel) item;
            // The default branch uses the holder's highlightView, and the adapter's itemListener
            // cast to ChoiceCallback.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                h2.highlightView.setVisibility(View.GONE);
            }
            boolean handled = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                h2.highlightView.setVisibility(View.VISIBLE);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    h2.highlightView.setVisibility(View.GONE);
                    ((ChoiceCallback) adapter.itemListener).invoke(episodeModel, position);
                }
                handled = false;
            }
            return handled;
        }
        }
    }
}
