/*
 * One RecyclerView adapter serves six list layouts, chosen by kind, over an untyped items field
 * and a selected position. Kind 0 lists language names and kind 1 plain strings as checked text
 * rows, kind 2 lists menu entries with icons, kind 3 colour swatches, kind 4 language names with
 * an icon marker, and any other kind numbered seasons. Binding marks the row at selected and
 * attaches listeners that carry the adapter and position, and the single-choice click kinds update
 * selected and rebind rows before calling listener. Callers of the kind-only constructor must
 * assign items, listener and selected to match the kind.
 */
package app.list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.callback.CheckChangeListener;
import app.grid.IconRowHolder;
import app.grid.LabelViewHolder;
import app.grid.SelectionTouchListener;
import app.menu.HomeMenu;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.LanguageModel;
import com.ib.player.xc.model.Season;
import com.makeramen.roundedimageview.RoundedImageView;

import app.view.ViewInflater;


import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public final int kind;

    /**
     * Its runtime type depends on kind: a List of LanguageModel for kinds 0 and 4, of strings for
     * kind 1, of HomeMenu for kind 2, a String array for kind 3, and an ArrayList of Season
     * otherwise. A mismatch throws ClassCastException when it is cast.
     */
    public Object items;
    /**
     * Position of the marked row; the kind-only constructor leaves it at 0, so row 0 starts marked
     * in every kind except 2.
     */
    public int selected;
    /**
     * Cast on click to the interface the kind expects: PositionSelectionListener for kinds 0 and
     * 3, CheckChangeListener for kind 1 and CategoryListener for kind 2.
     */
    public Object listener;

    public MultiTypeAdapter(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Builds the string-list form, kind 1, whose clicks report through the CheckChangeListener.
     */
    public MultiTypeAdapter(ArrayList items, int selected, CheckChangeListener listener) {
        super();
        this.kind = 1;
        this.items = items;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0: {
                List<LanguageModel> list = (List<LanguageModel>) items;
                // A null list counts as empty, so the adapter can be attached before its data is
                // assigned.
                return list == null ? 0 : list.size();
            }
            case 1: {
                List<String> list = (List<String>) items;
                return list == null ? 0 : list.size();
            }
            case 2: return ((List<HomeMenu>) items).size();
            case 3: {
                String[] arr = (String[]) items;
                return arr == null ? 0 : arr.length;
            }
            case 4: {
                List<LanguageModel> list = (List<LanguageModel>) items;
                return list == null ? 0 : list.size();
            }
            default: {
                ArrayList<Season> list = (ArrayList<Season>) items;
                return list == null ? 0 : list.size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (kind) {
            // Kind 2 uses the row position as its id, and other kinds keep the base behaviour.
            case 2: return position;
            default: return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_simple_text, parent, false);
                TextHolder h = new TextHolder(itemView);
                h.label = itemView.findViewById(R.id.label);
                return h;
            }
            case 1: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_simple_text, parent, false);
                CheckedViewHolder h = new CheckedViewHolder(itemView);
                h.checkedText = itemView.findViewById(R.id.label);
                return h;
            }
            case 2: {
                View itemView = ViewInflater.inflate(parent, R.layout.playlist_indicator_item1, parent, false);
                IconViewHolder h = new IconViewHolder(itemView);
                h.iconView = itemView.findViewById(R.id.iconView);
                h.titleView = itemView.findViewById(R.id.labelView);
                h.checkView = itemView.findViewById(R.id.itemView);
                return h;
            }
            case 3: {
                View itemView = ViewInflater.inflate(parent, R.layout.movie_list_item, parent, false);
                PosterViewHolder h = new PosterViewHolder(itemView);
                h.posterView = (RoundedImageView) itemView.findViewById(R.id.poster);
                h.badgeView = itemView.findViewById(R.id.badge);
                return h;
            }
            case 4: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_simple_icon, parent, false);
                IconRowHolder h = new IconRowHolder(itemView);
                h.titleView = itemView.findViewById(R.id.label);
                h.iconView = itemView.findViewById(R.id.badge);
                h.rowView = itemView.findViewById(R.id.rowView);
                return h;
            }
            default: {
                View itemView = ViewInflater.inflate(parent, R.layout.list_item_series_seasonai, parent, false);
                LabelViewHolder h = new LabelViewHolder(itemView);
                h.labelView = itemView.findViewById(R.id.label);
                h.iconView = itemView.findViewById(R.id.badge);
                return h;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                TextHolder h = (TextHolder) holder;
                h.label.setText(((List<LanguageModel>) items).get(position).getName());
                h.label.setChecked(selected == position);

                h.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
                h.itemView.setOnFocusChangeListener(new FocusChangeListener(1, h));
                // Requesting focus on the selected row each time it is bound moves focus to the
                // current choice.
                if (selected == position) h.itemView.requestFocus();
                break;
            }
            case 1: {
                CheckedViewHolder h = (CheckedViewHolder) holder;
                h.checkedText.setText(((List<CharSequence>) items).get(position));
                if (selected == position) {
                    h.checkedText.setChecked(true);
                    h.itemView.requestFocus();
                }
                else h.checkedText.setChecked(false);

                h.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
                h.itemView.setOnFocusChangeListener(new FocusChangeListener(2, h));
                break;
            }
            case 2: {
                IconViewHolder h = (IconViewHolder) holder;
                h.iconView.setImageResource(((List<HomeMenu>) items).get(position).image);
                h.titleView.setText(((List<HomeMenu>) items).get(position).name);
                // Requires selected above 0, so the first entry never shows the check; for
                // example, selected 0 hides every check view, while selected 3 shows it only on
                // row 3.
                if(selected > 0 && selected == position){
                    h.checkView.setVisibility(View.VISIBLE);
                }else {
                    // Hiding explicitly matters because holders are recycled and would otherwise
                    // keep the check from the row they last showed.
                    h.checkView.setVisibility(View.GONE);
                }

                h.itemView.setOnFocusChangeListener(new SeriesFocusListener(this, h, position, 0));
                h.itemView.setOnClickListener(new ItemClickListener(this, position, 5));
                break;
            }
            case 3: {
                PosterViewHolder h = (PosterViewHolder) holder;
                // Each entry is a colour string that Color.parseColor turns into a tint filter on
                // the poster image; an entry it cannot parse makes it throw.
                h.posterView.setColorFilter(Color.parseColor(((String[]) items)[position]));
                h.itemView.setOnClickListener(new ItemClickListener(this, position, 6));
                h.itemView.setOnFocusChangeListener(new FocusChangeListener(3, h));

                if (selected == position) h.badgeView.setVisibility(View.VISIBLE);
                else h.badgeView.setVisibility(View.GONE);
                break;
            }
            case 4: {
                IconRowHolder h = (IconRowHolder) holder;
                h.titleView.setText(((List<LanguageModel>) items).get(position).getName());
                if (selected == position) h.iconView.setVisibility(View.VISIBLE);
                else h.iconView.setVisibility(View.GONE);
                // Touch handling for this kind lives in SelectionTouchListener, which receives the
                // adapter, the holder and the position.
                h.itemView.setOnTouchListener(new SelectionTouchListener(this, h, position, 1));
                break;
            }
            default: {
                LabelViewHolder h = (LabelViewHolder) holder;
                final Season item = ((ArrayList<Season>) items).get(position);
                // The label comes from the position alone, not from the Season object: row 0 reads
                // Season 1 and row 4 reads Season 5.
                h.labelView.setText("Season " + (position + 1));
                if (selected == position) {
                    h.iconView.setVisibility(View.VISIBLE);
                    h.itemView.setBackgroundColor(Color.parseColor("#33253C"));
                }
                else {
                    h.iconView.setVisibility(View.GONE);
                    // Resetting the background on unselected rows clears any highlight a recycled
                    // view still carries.
                    h.itemView.setBackgroundColor(Color.parseColor("#00ffffff"));
                }

                // Clicks go to the listener in the app.list2 package, which also receives this
                // row's Season.
                h.itemView.setOnClickListener(new app.list2.ItemClickListener(this, item, position, 16));
                break;
            }
        }
    }
}
