/*
 * Serves two unrelated lists, chosen by viewType at construction and fixed afterwards. Mode 0
 * lists CatchUpEpg programmes for a screen. Mode 1 lists labelled rows for a PlayerControlView,
 * each with an optional value text and icon. The untyped fields change meaning with the mode:
 * context is the activity or the label array, items is the programme list or a value array sized
 * like the labels, host is the time pattern or the player view, and icons holds the drawables.
 * Every method switches on viewType and casts these fields, so a field set for one mode must not
 * be read in the other.
 */
package app.list2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;

import app.base.BaseActivity;
import app.util.AppHelper;
import app.view.ViewInflater;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.xc.model.CatchUpEpg;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgListAdapter extends RecyclerView.Adapter {
    public Object context;
    public Object items;
    public Object icons;
    public Object host;
    public final int viewType;

    /**
     * The no-argument form leaves every field null in mode 0. getItemCount then returns 0 because
     * items is null.
     */
    public EpgListAdapter() {
        this.viewType = 0;
    }

    /** Mode 0 for a live screen's guide: the programmes in items, times in the screen's time pattern. */
    public EpgListAdapter(BaseActivity activity, java.util.List items) {
        this.viewType = 0;
        this.context = activity;
        this.items = items;
        this.host = app.common.DateFormats.getTimePattern(activity);
    }

    public EpgListAdapter(PlayerControlView playerHostView, String[] labels, Drawable[] drawables) {
        this.viewType = 1;
        this.host = playerHostView;
        this.context = labels;
        // Values start as nulls of the labels' length, so each row's value text stays hidden until
        // its entry is filled in.
        this.items = new String[labels.length];
        this.icons = drawables;
    }

    @Override
    public final int getItemCount() {
        Object arrayList;
        switch (this.viewType) {
            case 0:
                arrayList = this.items;
                if (arrayList == null) {
                    return 0;
                }
                // Mode 0 casts items to ArrayList. A non-null list of another type passed to the
                // mode 0 constructor throws ClassCastException here.
                return ((ArrayList) arrayList).size();
            default:
                // Mode 1 counts labels, not values or icons. The icon array is indexed by the same
                // position, so it must be at least as long.
                return ((String[]) this.context).length;
        }
    }

    @Override
    public long getItemId(int i) {
        switch (this.viewType) {
            case 1:
                // Mode 1 uses the position as its stable id. Mode 0 falls back to the default,
                // which is RecyclerView.NO_ID.
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String text;
        switch (this.viewType) {
            case 0: {
                EpgHolder epgHolder = (EpgHolder) holder;
                View view = epgHolder.itemView;
                String dateFormat = (String) this.host;
                BaseActivity context = (BaseActivity) this.context;

                CatchUpEpg epg = (CatchUpEpg) ((ArrayList) this.items).get(i);
                // An entry with the maximum id is a day separator row showing only the date
                if (epg.getEpg_id() == 2147483647L) {
                    TextView timeView;
                    TextView titleView;
                    titleView = epgHolder.titleView;
                    timeView = epgHolder.timeView;
                    // INVISIBLE rather than GONE keeps the title's space in the row layout.
                    titleView.setVisibility(4);
                    epgHolder.archiveIcon.setVisibility(4);
                    // The separator shows only the day of the entry's start in yyyy-MM-dd form.
                    // The app-wide time offset is added in milliseconds before formatting.
                    text = AppHelper.formatTime(AppHelper.parseDate(epg.getStart()).getTime() + PurpleApp.timeOffset, "yyyy-MM-dd");
                    timeView.setText(text);
                    timeView.setTextColor(context.getResources().getColor(2131100409));
                } else {
                    TextView titleView;
                    ImageView archiveIcon;
                    TextView timeView;
                    String endText;
                    titleView = epgHolder.titleView;
                    archiveIcon = epgHolder.archiveIcon;
                    timeView = epgHolder.timeView;
                    // A recycled holder may come from a separator row, so the title's visibility
                    // and the time color are reset here.
                    titleView.setVisibility(0);
                    timeView.setTextColor(context.getResources().getColor(2131100399));
                    text = AppHelper.formatTime(AppHelper.parseDate(epg.getStart()).getTime() + PurpleApp.timeOffset, dateFormat);
                    endText = AppHelper.formatTime(AppHelper.parseDate(epg.getEnd()).getTime() + PurpleApp.timeOffset, dateFormat);
                    StringBuilder builder = new StringBuilder();
                    builder.append(text);
                    builder.append(" - ");
                    builder.append(endText);
                    // The start–end range, for example "20:00 - 21:30" with an HH:mm pattern, goes
                    // into titleView. The formatted programme title goes into timeView.
                    titleView.setText(builder.toString());
                    timeView.setText(AppHelper.formatTitle(epg.getTitle()));
                    // Only a has_archive value equal to 1 shows the archive icon. Any other value
                    // sets it GONE.
                    if (epg.getHas_archive() == 1) {
                        archiveIcon.setVisibility(0);
                    } else {
                        archiveIcon.setVisibility(8);
                    }
                }
                // Listeners are installed after both branches, so separator rows also take focus
                // and clicks.
                view.setOnFocusChangeListener(new EpgFocusListener(this, epgHolder, epg));
                view.setOnClickListener(new ItemClickListener(this, epg, i, 2));
                return;
            }
            default: {
                s1.k_2 playerRowHolder = (s1.k_2) holder;
                View view = playerRowHolder.itemView;
                // Rows the player cannot support are collapsed to zero size rather than removed.
                // This keeps positions aligned with the label array.
                if (this.isItemEnabled(i)) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                } else {
                    view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                TextView textView = playerRowHolder.u;
                ImageView imageView = playerRowHolder.w;
                TextView textView2 = playerRowHolder.v;
                String str = ((String[]) this.context)[i];
                textView.setText(str);
                str = ((String[]) this.items)[i];
                // A null value hides the value text, and a null drawable below hides the icon. The
                // label is always shown.
                if (str == null) {
                    textView2.setVisibility(8);
                } else {
                    textView2.setVisibility(0);
                    textView2.setText(str);
                }

                Drawable drawable = ((Drawable[]) this.icons)[i];
                if (drawable == null) {
                    imageView.setVisibility(8);
                    return;
                } else {
                    imageView.setVisibility(0);
                    imageView.setImageDrawable(drawable);
                    return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.viewType) {
            case 0:
                View view = ViewInflater.inflate(viewGroup, 2131624083, viewGroup, false);
                EpgHolder epgHolder = new EpgHolder(view);
                epgHolder.titleView = (TextView) view.findViewById(2131428477);
                epgHolder.timeView = (TextView) view.findViewById(2131428458);
                epgHolder.archiveIcon = (ImageView) view.findViewById(2131427817);
                return epgHolder;
            default:
                PlayerControlView playerHostView = (PlayerControlView) this.host;
                View inflate = LayoutInflater.from(playerHostView.getContext()).inflate(2131624027, viewGroup, false);
                return new s1.k_2(playerHostView, inflate);
        }
    }

    /**
     * Decides per row whether mode 1 shows it. With no player, nothing is shown. Row 0 needs
     * command 13, row 1 needs both command 30 and command 29, and every other row is shown.
     * Example: a player lacking command 29 hides only row 1.
     */
    public boolean isItemEnabled(int i) {
        PlayerControlView playerHostView = (PlayerControlView) this.host;
        Player player = playerHostView.getPlayer();
        if (player == null) {
            return false;
        }
        if (i == 0) {
            return player.isCommandAvailable(13);
        }
        if (i != 1) {
            return true;
        }
        return player.isCommandAvailable(30) && playerHostView.getPlayer().isCommandAvailable(29);
    }
}
