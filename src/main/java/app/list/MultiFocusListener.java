/*
 * Restyles a list row when it gains or loses focus and, on gaining focus, usually reports the
 * row's model and position to a selection listener held by the owning adapter. A single class
 * serves many row kinds. The mode picks the branch: modes 0 to 10 each have one, and a default
 * branch takes any other value. Each branch casts owner, item and holder to the concrete adapter,
 * model and view-holder types it expects, so a mode paired with the wrong objects fails with
 * ClassCastException. UrlAdapter, for instance, builds one instance per bound row and sets it on
 * the row view.
 */
package app.list;

import app.listener.CategoryListener;
import app.data.CatchUpResultListener;
import app.data.SearchResultClick;
import app.data.SelectionCallback;
import app.list2.EpisodeAdapter2;
import app.list2.CategoryAdapter2;
import app.list2.CategoryHolder;
import app.list2.CategoryHolder2;
import app.list2.ChannelAdapter2;
import app.list2.ChannelHolder;
import app.list2.ChannelHolder2;
import app.list2.ChannelAdapter;
import app.list2.ChannelViewHolder;
import app.list2.EpisodeAdapter;
import app.list2.EpisodeHolder;
import app.list2.EpisodeHolder2;
import app.list2.InfoHolder;
import app.list2.ItemHolder;
import app.list2.PosterHolder2;
import app.list2.CategoryAdapter;
import app.list2.SeriesViewHolder;
import app.list.MultiTypeAdapter;
import app.ui.list.ListAdapter;
import app.util.AppHelper;
import app.xc.listeners.CategoryClickListener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import java.io.Serializable;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiFocusListener implements View.OnFocusChangeListener {

    /**
     * Adapter whose listener, helper and layout flags the branch reads; its concrete type must
     * match the mode.
     */
    public final RecyclerView.Adapter owner;
    /**
     * Adapter position captured when the listener was built; it is passed as is to the selection
     * callbacks and is not refreshed if the row moves.
     */
    public final int position;
    // Which of item and holder is the model and which the view holder depends on the mode.
    public final Object item;
    public final Object holder;
    /**
     * Selects the branch in onFocusChange: values 0 to 10 have their own cases, and any other
     * value uses the series-result branch.
     */
    public final int mode;

    /**
     * Mode 0 constructor for UrlAdapter rows; UrlAdapter passes the same UrlViewHolder as both
     * item and holder, so background and scale land on one view.
     */
    public MultiFocusListener(UrlAdapter owner, int position, UrlViewHolder item, RecyclerView.ViewHolder holder) {
        mode = 0;
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    /**
     * Model-first constructor: item is the row's model and holder its view holder, the order that
     * modes 1, 2 and 5 to 10 and the default branch read them in.
     */
    public MultiFocusListener(RecyclerView.Adapter owner, Serializable item, int position, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Holder-first constructor: item is the view holder and holder is the model, the order that
     * modes 3 and 4 read them in.
     */
    public MultiFocusListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder item, Serializable holder, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each case follows the same pattern: on focus it notifies the adapter's listener and
        // switches to a selected background, and on blur it restores the idle background; some
        // cases also change text, visibility or scale.
        switch (mode) {
            case 0: {
                UrlAdapter ur = (UrlAdapter) owner;
                View ll = ((UrlViewHolder) item).itemView;
                View vc = ((RecyclerView.ViewHolder) holder).itemView;
                if (hasFocus) {
                    // Mode 0 passes a null model, so the callback learns only the position of the
                    // focused URL row.
                    ur.listener.onItemSelected(null, position, false);
                    ll.setBackgroundResource(R.drawable.shape_button_round_selected);
                    // The focused row returns to full size, while an unfocused row shrinks to 95
                    // percent, which makes the focused one stand out.
                    vc.setScaleX(1f);
                    vc.setScaleY(1f);
                } else {
                    ll.setBackgroundResource(R.drawable.shape_button_transparent_round_selected);
                    vc.setScaleX(0.95f);
                    vc.setScaleY(0.95f);
                }
                break;
            }

            case 1: {
                EpisodeAdapter vh = (EpisodeAdapter) owner;
                EpisodeModel item1 = (EpisodeModel) item;
                EpisodeHolder holder1 = (EpisodeHolder) holder;

                View v1 = holder1.itemView;


                // The adapter's itemListener field must be a CategoryListener for this cast to
                // succeed.
                if (hasFocus) {
                    ((CategoryListener) vh.itemListener).onItemSelected(item1, position, false);
                    v1.setBackgroundResource(R.drawable.play_now_selected_selector);
                } else {
                    v1.setBackgroundResource(R.drawable.play_now_selector);
                }

                break;
            }

            case 2: {
                ListAdapter ba = (ListAdapter) owner;
                CatchUpEpg item1 = (CatchUpEpg) item;
                InfoHolder holder1 = (InfoHolder) holder;

                View v1 = holder1.itemView;
                TextView tv = holder1.valueView;

                if (hasFocus) {

                    ((CatchUpResultListener) ba.helper).onItemSelected(item1, position, false);
                    v1.setBackgroundResource(R.drawable.shape_button_round);
                    tv.setText(AppHelper.formatTitle(item1.getDescription()));
                    // getDescription() must not be null here, since isEmpty is called on it; an
                    // empty description hides the value view instead of showing blank text.
                    if (!item1.getDescription().isEmpty()) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.GONE);
                    }

                } else {
                    // This ARGB colour has zero alpha, so the row background becomes fully
                    // transparent instead of using a drawable.
                    v1.setBackgroundColor(Color.parseColor("#00FFFFFF"));

                    // The description text is only visible while the row holds focus.
                    tv.setVisibility(View.GONE);
                }

                break;
            }

            case 3: {
                CategoryAdapter ba = (CategoryAdapter) owner;
                CategoryHolder vh=(CategoryHolder)item;


                View v1 = vh.itemView;
                CategoryModel item1 = (CategoryModel) holder;
                CategoryListener listener = ba.listener;
                // compactLayout picks the square shape_button drawables; otherwise the rounded
                // ones are used.
                boolean isSmall = ba.compactLayout;
                if (hasFocus) {
                    if (isSmall) {
                        vh.titleView.setSelected(true);
                        listener.onItemSelected(item1, position, false);
                        v1.setBackgroundResource(R.drawable.shape_button);
                    } else {
                        // highlightEnabled swallows exactly one focus gain in the full layout:
                        // while it is true, the flag is reset and nothing is selected, restyled or
                        // reported; later focus gains select normally.
                        if(ba.highlightEnabled){

                            ba.highlightEnabled=false;
                        }else {
                            vh.titleView.setSelected(true);
                            listener.onItemSelected(item1, position, false);
                            v1.setBackgroundResource(R.drawable.shape_button_round);
                        }

                    }
                } else {
                    if (isSmall) {
                        v1.setBackgroundResource(R.drawable.shape_button_transparent);
                    } else {
                        v1.setBackgroundResource(R.color.shape_button_transparent_round);
                    }
                    vh.titleView.setSelected(false);
                }
                break;


            }


            case 4: {
                ChannelAdapter cl = (ChannelAdapter) owner;

                View vh=((ChannelHolder)item).itemView;
                EPGChannel item1 = (EPGChannel) holder;
                boolean useLargeLayout = cl.useLargeLayout;
                if (hasFocus) {
                    if (useLargeLayout) {
                        vh.setBackgroundResource(R.drawable.shape_button);
                    } else {
                        vh.setBackgroundResource(R.drawable.shape_button_round);
                    }
                    // Channel rows report through onChannelSelected instead of onItemSelected,
                    // passing false for both extra flags.
                    cl.listener.onChannelSelected(item1, position, false, false);
                } else {
                    if (useLargeLayout) {
                        vh.setBackgroundResource(R.drawable.shape_button_transparent);
                    } else {
                        vh.setBackgroundResource(R.color.shape_button_transparent_round);
                    }
                }
                break;


            }

            case 5: {
                // Mode 5 reads listener directly from CategoryAdapter2 without a cast, unlike the
                // ListAdapter branches, which cast the helper field.
                CategoryAdapter2 ba = (CategoryAdapter2) owner;
              View vh=((CategoryHolder2)holder).itemView;
                CategoryModel item1 = (CategoryModel) item;
                if (hasFocus) {
                    ba.listener.onItemSelected(item1, position, false);
                    vh.setBackgroundResource(R.drawable.shape_button_round);
                } else {
                    vh.setBackgroundResource(R.color.shape_button_transparent_round);
                }
                break;
            }

            case 6: {
                ListAdapter ba = (ListAdapter) owner;

                View vh=((ItemHolder)holder).itemView;
                CatchUpEpg item1 = (CatchUpEpg) item;

                // In this mode the helper must implement CategoryListener, while mode 2 casts the
                // same field to CatchUpResultListener.
                if (hasFocus) {

                    ((CategoryListener) ba.helper).onItemSelected(item1, position, false);


                    vh.setBackgroundResource(R.drawable.shape_button);


                } else {

                    vh.setBackgroundResource(R.drawable.shape_button_transparent);

                }

                break;


            }

            case 7: {

                EpisodeAdapter2 ba= (EpisodeAdapter2) owner;
                EpisodeModel chModel = (EpisodeModel) item;
                EpisodeHolder2 holder1 = (EpisodeHolder2) holder;

                View v = holder1.itemView;


                if (hasFocus) {
                    ba.source.onItemSelected(chModel, position, false);

                    v.setBackgroundResource(R.drawable.item_episode_selected);
                    View itemView = holder1.progressBar;
                    // Resume progress is looked up by keyPrefix + keyPart + episode title, and a
                    // positive value shows the progress bar; for example, prefix "s", part "1" and
                    // title "Pilot" give the key "s1Pilot". Gaining focus only ever shows the bar,
                    // while losing focus also hides it when there is no progress.
                    if (ba.getResumeProgress(ba.keyPrefix + ba.keyPart + chModel.getTitle()) > 0) {

                        itemView.setVisibility(View.VISIBLE);

                    }

                } else {
                    View itemView = holder1.progressBar;

                    v.setBackgroundResource(R.drawable.item_episode);

                    if (ba.getResumeProgress(ba.keyPrefix + ba.keyPart + chModel.getTitle()) > 0) {
                        itemView.setVisibility(View.VISIBLE);
                    } else {
                        itemView.setVisibility(View.GONE);
                    }

                }

                break;

            }

            case 8: {

                ChannelAdapter2 ba = (ChannelAdapter2) owner;
                EPGChannel item1 = (EPGChannel) item;

                ChannelHolder2 holder1 = (ChannelHolder2) holder;

                View vh = holder1.itemView;
                if (hasFocus) {
                    ba.source.onItemSelected(item1, position, false);

                  vh.setBackgroundResource(R.drawable.shape_button_round_selected);
                    // Focused channel titles turn white and go back to channel_text on blur; both
                    // colours are resolved through the adapter's activity resources.
                    holder1.title.setTextColor(ba.activity.getResources().getColor(R.color.white));
                } else {
                    vh.setBackgroundResource(R.drawable.shape_button_transparent_round_selected);
                    holder1.title.setTextColor(ba.activity.getResources().getColor(R.color.channel_text));


                }


                break;
            }

            case 9: {
                ListAdapter ba = (ListAdapter) owner;
                PosterHolder2 vh = (PosterHolder2) holder;
                MovieModel chModel = (MovieModel) item;
                View v = vh.itemView;
                // ba.context must be a Context for this cast; the title colours are resolved from
                // it.
                Context context = (Context) ba.context;
                TextView textView = vh.title;
                if (hasFocus) {

                    ((CategoryListener) ba.helper).onItemSelected(chModel, position, false);
                 v.setBackgroundResource(R.drawable.shape_button_round_selected);
                    // The title is marked selected only while focused and is cleared again on
                    // blur.
                    textView.setSelected(true);
                    textView.setTextColor(context.getResources().getColor(R.color.white));


                } else {

                   v.setBackgroundResource(R.drawable.shape_button_transparent_round_selected);
                    textView.setTextColor(context.getResources().getColor(R.color.channel_text));
                    textView.setSelected(false);

                }


                break;

            }


            case 10: {
                // In mode 10 the owner must be a PlayerController, and its listener is treated as
                // a SearchResultClick.
                PlayerController ba = (PlayerController) owner;
                EPGChannel chModel = (EPGChannel) item;
                ChannelViewHolder holder1 = (ChannelViewHolder) holder;

                View v = holder1.itemView;


                if (hasFocus) {
                    ((SearchResultClick) ba.listener).onItemSelected(chModel, position, false);
                    v.setBackgroundResource(R.drawable.shape_button_key_selection);

                } else {
                    v.setBackgroundResource(R.drawable.shape_button_transparent_key);

                }

                break;

            }
            // Any mode outside 0 to 10 treats the row as a series search result, whose helper must
            // implement SearchResultClick.
            default:{
                ListAdapter ba = (ListAdapter) owner;

                SeriesModel chModel = (SeriesModel) item;
                SeriesViewHolder holder1 = (SeriesViewHolder) holder;

                View v = holder1.itemView;

                if (hasFocus) {
                    ((SearchResultClick) ba.helper).onItemSelected(chModel, position, false);




                    v.setBackgroundResource(R.drawable.shape_button_key_selection);


                } else {


                    v.setBackgroundResource(R.drawable.shape_button_transparent_key);


                }


                break;
            }
        }

    }

}
