/*
 * A single RecyclerView adapter serves eight row kinds, chosen by the final viewType: 0 channels,
 * 1 catch-up days, 2 and 3 catch-up programmes, 4 movies, 5 seasons, 6 series, and any other value
 * a label list for a player control. The untyped fields items, context and helper are cast
 * differently for each viewType, so each kind must be built with matching objects or the casts
 * throw ClassCastException. onCreateViewHolder inflates the row and wires its holder, and
 * getItemCount sizes the list. onBindViewHolder fills each row, attaches focus and click
 * listeners, and highlights the row at selectedPosition; setSelectedPosition moves that highlight
 * by refreshing the old and new rows.
 */
package app.ui.list;

import app.view.ViewInflater;
import app.common.DateFormats;

import app.listener.CategoryListener;

import app.list.ChannelFocusListener;
import app.list.ItemClickListener;
import app.list.MultiFocusListener;
import app.list.SeriesFocusListener;

import app.list2.CategoryViewHolder;
import app.list2.InfoHolder;
import app.list2.ItemHolder;
import app.list2.PosterHolder2;
import app.list2.SeriesTextHolder;
import app.list2.SeriesViewHolder;

import app.data.CatchUpResultListener;
import app.data.SeasonSelectListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.stalker.activities.StalkerHomeActivity;
import com.ib.player.xc.activities.XCCatchUpActivity;
import com.ib.player.xc.activities.XCSeriesInfoActivity;
import com.ib.player.xc.model.CatchUpEpg;
import com.ib.player.xc.model.CatchupModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.Season;
import com.ib.player.xc.model.SeriesModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;

import androidx.media3.ui.PlayerControlView;
import app.player.TextItemViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ListAdapter extends RecyclerView.Adapter {

    /**
     * Picks the branch in every switch below and is fixed at construction. The Context constructor
     * sets 4, the PlayerControlView constructor sets 7, and the int constructor uses whatever the
     * caller passes.
     */
    public final int viewType;

    /**
     * Index of the highlighted row. The Context constructor starts it at -1, meaning no row. The
     * other constructors leave it at 0, so the first row starts highlighted.
     */
    public int selectedPosition;
    /**
     * Row data: a List for kinds 0 to 6, and specifically an ArrayList for kind 1. For the default
     * kind it holds the float array from the PlayerControlView constructor.
     */
    public Object items;
    /**
     * Host object, cast per kind to StalkerHomeActivity, XCCatchUpActivity, XCSeriesInfoActivity
     * or Context. For the default kind it is the String array of labels, which also sets the row
     * count.
     */
    public Object context;
    /**
     * Callback or host for each kind: CategoryListener, CatchUpResultListener,
     * SeasonSelectListener, or the PlayerControlView whose context inflates default-kind rows.
     */
    public Object helper;

    /**
     * Sets only the kind. Kinds 0 to 6 report zero rows until items is assigned.
     */
    public ListAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    @Override // app.recycler.BaseAdapter
    public final int getItemCount() {
        // For kinds 0 to 6 a null items gives 0, so an adapter without data shows an empty list; a
        // list of 12 seasons gives 12 rows.
        switch (this.viewType) {
            case 0:
                List list = (List) this.items;
                if (list != null) {
                    return list.size();
                }
                return 0;
            case 1:
                ArrayList arrayList = (ArrayList) this.items;
                if (arrayList != null) {
                    return arrayList.size();
                }
                return 0;
            case 2:
                List list2 = (List) this.items;
                return list2 != null ? list2.size() : 0;
            case 3:
                List list3 = (List) this.items;
                return list3 != null ? list3.size() : 0;
            case 4:
                List list4 = (List) this.items;
                return list4 != null ? list4.size() : 0;
            case 5:
                List list5 = (List) this.items;
                return list5 != null ? list5.size() : 0;
            case 6:
                List list6 = (List) this.items;
                return list6 != null ? list6.size() : 0;
            default:
                // The default kind counts the labels in the context array, not the entries in
                // items, so three labels give three rows.
                return ((String[]) this.context).length;
        }
    }

    @Override // app.recycler.BaseAdapter
    public final void onBindViewHolder(ViewHolder baseViewHolder, int i) {
        // Each branch casts the holder to the type that onCreateViewHolder built for the same
        // viewType, so the two switches must stay in step.
        switch (this.viewType) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) baseViewHolder;
                StalkerHomeActivity stalkerHomeActivity = (StalkerHomeActivity) this.context;
                TextView textView = channelViewHolder.titleView;
                ImageView imageView = channelViewHolder.iconView;
                View view = channelViewHolder.itemView;
                textView.setText(((EPGChannel) ((List) this.items).get(i)).getName());
                EPGChannel ePGChannel = (EPGChannel) ((List) this.items).get(i);
                // A null or empty icon loads the fallback drawable directly, so no URL request is
                // made for that channel.
                if (ePGChannel.getStream_icon() == null || ePGChannel.getStream_icon().isEmpty()) {
                    Glide.with(stalkerHomeActivity).load(Integer.valueOf(2131231210)).placeholder(2131231210).error(2131231210).into(imageView);
                } else {
                    // Portal type and server URL come from the activity's "PREF" preferences. If
                    // the read fails, the empty default sends the icon down the non-stalker path,
                    // which loads it as stored.
                    SharedPreferences sharedPreferences = stalkerHomeActivity.getSharedPreferences("PREF", 0);
                    String portalType = "";
                    try {
                        portalType = sharedPreferences.getString("portal_type", "");
                    } catch (Exception unused) {
                    }
                    if (portalType.equalsIgnoreCase("stalker")) {
                        String strJ;
                        // On a stalker portal, icons that are already absolute URLs are used as
                        // is. A relative name is joined to the server URL and the fixed logos
                        // path, so server S and icon a.png give
                        // S/stalker_portal/misc/logos/120/a.png.
                        if (ePGChannel.getStream_icon().startsWith("http")) {
                            strJ = ePGChannel.getStream_icon();
                        } else {
                            String serverUrl = "";
                            StringBuilder urlBuilder = new StringBuilder();
                            try {
                                String string = sharedPreferences.getString("server_url", "");
                                // A null stored URL stays empty, because appending a null String
                                // would insert the text "null" into the logo path.
                                if (string != null) {
                                    serverUrl = string;
                                }
                            } catch (Exception unused) {
                            }
                            strJ = urlBuilder.append(serverUrl).append("/stalker_portal/misc/logos/120/")
                                    .append(ePGChannel.getStream_icon()).toString();
                        }
                        Glide.with(stalkerHomeActivity).load(strJ).placeholder(2131231210).error(2131231210).into(imageView);
                    } else {
                        Glide.with(stalkerHomeActivity).load(ePGChannel.getStream_icon()).placeholder(2131231210)
                                .error(2131231210).into(imageView);
                    }
                }
                // Listeners are created again on each bind because holders are recycled, and i and
                // the channel must match the row currently shown.
                view.setOnFocusChangeListener(new ChannelFocusListener(this, ePGChannel, i, channelViewHolder));
                view.setOnClickListener(new ItemClickListener(this, i, ePGChannel));
                // The selected row gets the highlight background and text colour. Other rows are
                // reset explicitly, since a recycled view may still carry the highlight.
                if (this.selectedPosition == i) {
                    view.setBackgroundResource(2131231230);
                    textView.setTextColor(stalkerHomeActivity.getResources().getColor(2131100406));
                    return;
                } else {
                    view.setBackgroundResource(2131231229);
                    textView.setTextColor(stalkerHomeActivity.getResources().getColor(2131100399));
                    return;
                }
            case 1:
                // Catch-up day row: the day of the week is the title and the name is the subtitle.
                SeriesTextHolder seriesTextHolder = (SeriesTextHolder) baseViewHolder;
                CatchupModel catchupModel = (CatchupModel) ((ArrayList) this.items).get(i);
                seriesTextHolder.titleView.setText(catchupModel.getDayofweek());
                seriesTextHolder.subtitleView.setText(catchupModel.getName());
                View view2 = seriesTextHolder.itemView;
                view2.setOnFocusChangeListener(new SeriesFocusListener(this, seriesTextHolder, i, 1));
                view2.setOnClickListener(new app.list2.ItemClickListener(this, i, catchupModel, 0));
                // Styling uses the view's focus at bind time, so rebinding a focused row also
                // reports that row to the CatchUpResultListener again.
                updateCatchupFocus(seriesTextHolder, i, view2.isFocused());
                return;
            case 2:
                InfoHolder infoHolder = (InfoHolder) baseViewHolder;
                CatchUpEpg catchUpEpg = (CatchUpEpg) ((List) this.items).get(i);
                TextView textView2 = infoHolder.infoView;
                View textView3 = infoHolder.subtitleView;
                ImageView imageView2 = infoHolder.iconView;
                View view3 = infoHolder.itemView;
                textView2.setText(AppHelper.formatTitle(catchUpEpg.getTitle()));
                // The start timestamp is in seconds and is multiplied by 1000 to milliseconds
                // before formatting with the activity's time pattern; 1700000000 becomes
                // 1700000000000.
                infoHolder.titleView.setText(AppHelper.formatTime(catchUpEpg.getStart_timestamp() * 1000L, DateFormats.getTimePattern((XCCatchUpActivity) this.context)));
                // The archive icon shows only when has_archive is exactly 1; any other value hides
                // it with GONE.
                if (catchUpEpg.getHas_archive() == 1) {
                    imageView2.setVisibility(0);
                } else {
                    imageView2.setVisibility(8);
                }
                // In this kind the selection is marked by making the subtitle view visible, not by
                // a colour change.
                if (this.selectedPosition == i) {
                    textView3.setVisibility(0);
                } else {
                    textView3.setVisibility(8);
                }
                view3.setOnFocusChangeListener(new MultiFocusListener(this, catchUpEpg, i, infoHolder, 2));
                view3.setOnClickListener(new app.list2.ItemClickListener(this, catchUpEpg, i, 3));
                // The background is forced transparent on every bind, clearing any colour a
                // recycled view may still carry.
                view3.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                return;
            case 3:
                ItemHolder itemHolder = (ItemHolder) baseViewHolder;
                Context context = (Context) this.context;
                CatchUpEpg catchUpEpg2 = (CatchUpEpg) ((List) this.items).get(i);
                TextView textView4 = itemHolder.titleView;
                View view4 = itemHolder.itemView;
                ImageView imageView3 = itemHolder.iconView;
                textView4.setText(AppHelper.formatTitle(catchUpEpg2.getTitle()));
                TextView textView5 = itemHolder.subtitleView;
                StringBuilder sb = new StringBuilder();
                String start = catchUpEpg2.getStart();
                // Start and end strings are parsed to dates, shifted by PurpleApp.timeOffset
                // (added to milliseconds) and shown as HH:mm, giving text such as "20:00 ~ 21:30".
                sb.append(AppHelper.formatTime(AppHelper.parseDate(start).getTime() + PurpleApp.timeOffset, "HH:mm"));
                sb.append(" ~ ");
                String end = catchUpEpg2.getEnd();
                sb.append(AppHelper.formatTime(AppHelper.parseDate(end).getTime() + PurpleApp.timeOffset, "HH:mm"));
                textView5.setText(sb.toString());
                if (catchUpEpg2.getHas_archive() == 1) {
                    imageView3.setVisibility(0);
                } else {
                    imageView3.setVisibility(8);
                }
                view4.setOnFocusChangeListener(new MultiFocusListener(this, catchUpEpg2, i, itemHolder, 6));
                view4.setOnClickListener(new app.list2.ItemClickListener(this, catchUpEpg2, i, 9));
                // The selected programme colours both its title and its time range; other rows get
                // the normal colour so recycled views are reset.
                if (this.selectedPosition == i) {
                    textView5.setTextColor(context.getResources().getColor(2131100409));
                    textView4.setTextColor(context.getResources().getColor(2131100409));
                    return;
                } else {
                    textView5.setTextColor(context.getResources().getColor(2131100406));
                    textView4.setTextColor(context.getResources().getColor(2131100406));
                    return;
                }
            case 4:
                PosterHolder2 posterHolder2 = (PosterHolder2) baseViewHolder;
                Context context2 = (Context) this.context;
                MovieModel movieModel = (MovieModel) ((List) this.items).get(i);
                TextView textView6 = posterHolder2.title;
                ImageView imageView4 = posterHolder2.iconView;
                RoundedImageView roundedImageView = posterHolder2.poster;
                View view5 = posterHolder2.itemView;
                textView6.setText(movieModel.getName());
                posterHolder2.subtitle.setText(movieModel.getRating());
                // Movies with no icon load the fallback poster drawable directly. Otherwise the
                // same drawable serves as placeholder while loading and as the error image.
                if (movieModel.getStream_icon() == null || movieModel.getStream_icon().equals("")) {
                    Glide.with(context2).load(Integer.valueOf(2131230887)).into(roundedImageView);
                } else {
                    Glide.with(context2).load(movieModel.getStream_icon()).error(2131230887).placeholder(2131230887)
                            .into(roundedImageView);
                }
                // The favourite marker uses GONE when hidden, so it takes no space on
                // non-favourite posters.
                if (movieModel.isIs_favorite()) {
                    imageView4.setVisibility(0);
                } else {
                    imageView4.setVisibility(8);
                }
                view5.setOnFocusChangeListener(new MultiFocusListener(this, movieModel, i, posterHolder2, 9));
                view5.setOnClickListener(new app.list2.ItemClickListener(this, i, movieModel, 12));
                // The title's selected state follows the highlight and is cleared on other rows,
                // so a recycled view does not keep it.
                if (this.selectedPosition == i) {
                    view5.setBackgroundResource(2131231230);
                    textView6.setSelected(true);
                    textView6.setTextColor(context2.getResources().getColor(2131100406));
                    return;
                } else {
                    view5.setBackgroundResource(2131231229);
                    textView6.setSelected(false);
                    textView6.setTextColor(context2.getResources().getColor(2131100399));
                    return;
                }
            case 5:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) baseViewHolder;
                // Season row: only the name is shown, and highlighting is left to
                // updateSeasonFocus.
                Season season = (Season) ((List) this.items).get(i);
                categoryViewHolder.nameView.setText(season.getName());
                View view6 = categoryViewHolder.itemView;
                view6.setOnFocusChangeListener(new SeriesFocusListener(this, categoryViewHolder, i, 4));
                // Styling uses the view's focus at bind time, so rebinding a focused row reports
                // its season to the SeasonSelectListener again.
                updateSeasonFocus(categoryViewHolder, i, view6.isFocused());
                // This click listener gets only the position and code 8, not the Season object.
                view6.setOnClickListener(new ItemClickListener(this, i, 8));
                return;
            case 6:
                SeriesViewHolder seriesViewHolder = (SeriesViewHolder) baseViewHolder;
                Context context3 = (Context) this.context;
                SeriesModel seriesModel = (SeriesModel) ((List) this.items).get(i);
                TextView textView7 = seriesViewHolder.titleView;
                ImageView imageView5 = seriesViewHolder.posterView;
                ImageView imageView6 = seriesViewHolder.favoriteView;
                View view7 = seriesViewHolder.itemView;
                textView7.setText(seriesModel.getName());
                // The rating goes through String.valueOf before it is set as the subtitle text.
                seriesViewHolder.subtitleView.setText(String.valueOf(seriesModel.getRating()));
                if (seriesModel.isIs_favorite()) {
                    imageView6.setVisibility(0);
                } else {
                    imageView6.setVisibility(8);
                }
                // Like movies, a missing icon loads the fallback poster; otherwise that drawable
                // is the placeholder and error image.
                if (seriesModel.getStream_icon() == null || seriesModel.getStream_icon().equals("")) {
                    Glide.with(context3).load(Integer.valueOf(2131230887)).into(imageView5);
                } else {
                    Glide.with(context3).load(seriesModel.getStream_icon()).error(2131230887).placeholder(2131230887)
                            .into(imageView5);
                }
                view7.setOnFocusChangeListener(new MultiFocusListener(this, seriesModel, i, seriesViewHolder, 11));
                view7.setOnClickListener(new app.list2.ItemClickListener(this, i, seriesModel, 14));
                // Series rows use the same highlight background, selected state and colours as
                // movie posters.
                if (this.selectedPosition == i) {
                    view7.setBackgroundResource(2131231230);
                    textView7.setSelected(true);
                    textView7.setTextColor(context3.getResources().getColor(2131100406));
                    return;
                } else {
                    view7.setBackgroundResource(2131231229);
                    textView7.setSelected(false);
                    textView7.setTextColor(context3.getResources().getColor(2131100399));
                    return;
                }
            default:
                TextItemViewHolder textItemViewHolder = (TextItemViewHolder) baseViewHolder;
                View view8 = textItemViewHolder.indicatorView;
                View view9 = textItemViewHolder.itemView;
                String[] strArr = (String[]) this.context;
                // Bounds check on the label array; a row past its end keeps whatever text it last
                // had.
                if (i < strArr.length) {
                    textItemViewHolder.titleView.setText(strArr[i]);
                }
                // The selected row is marked by both the view's selected state and a visible
                // indicator. Other rows use INVISIBLE, which keeps the indicator's layout space so
                // rows stay aligned.
                if (i == this.selectedPosition) {
                    view9.setSelected(true);
                    view8.setVisibility(View.VISIBLE);
                } else {
                    view9.setSelected(false);
                    view8.setVisibility(View.INVISIBLE);
                }
                view9.setOnClickListener(new ItemClickListener(this, i, 9));
                return;
        }
    }

    @Override // app.recycler.BaseAdapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type argument is ignored and the adapter's own viewType picks the layout, so each
        // adapter yields one row kind. Holder fields are looked up once here so binding needs no
        // view search.
        switch (this.viewType) {
            case 0:
                View viewInflate = ViewInflater.inflate(viewGroup, 2131624087, viewGroup, false);
                ChannelViewHolder channelViewHolder = new ChannelViewHolder(viewInflate);
                channelViewHolder.titleView = (TextView) viewInflate.findViewById(2131428450);
                channelViewHolder.iconView = (ImageView) viewInflate.findViewById(2131427851);
                return channelViewHolder;
            case 1:
                View viewInflate2 = ViewInflater.inflate(viewGroup, 2131624078, viewGroup, false);
                SeriesTextHolder seriesTextHolder = new SeriesTextHolder(viewInflate2);
                seriesTextHolder.titleView = (TextView) viewInflate2.findViewById(2131428484);
                seriesTextHolder.subtitleView = (TextView) viewInflate2.findViewById(2131428422);
                return seriesTextHolder;
            case 2:
                View viewInflate3 = ViewInflater.inflate(viewGroup, 2131624102, viewGroup, false);
                InfoHolder infoHolder = new InfoHolder(viewInflate3);
                infoHolder.titleView = (TextView) viewInflate3.findViewById(2131428477);
                infoHolder.subtitleView = (TextView) viewInflate3.findViewById(2131428443);
                infoHolder.infoView = (TextView) viewInflate3.findViewById(2131428458);
                infoHolder.valueView = (TextView) viewInflate3.findViewById(2131428459);
                infoHolder.iconView = (ImageView) viewInflate3.findViewById(2131427530);
                return infoHolder;
            case 3:
                View viewInflate4 = ViewInflater.inflate(viewGroup, 2131624073, viewGroup, false);
                ItemHolder itemHolder = new ItemHolder(viewInflate4);
                itemHolder.titleView = (TextView) viewInflate4.findViewById(2131428450);
                itemHolder.subtitleView = (TextView) viewInflate4.findViewById(2131428477);
                itemHolder.iconView = (ImageView) viewInflate4.findViewById(2131427824);
                return itemHolder;
            case 4:
                View viewInflate5 = ViewInflater.inflate(viewGroup, 2131624112, viewGroup, false);
                PosterHolder2 posterHolder2 = new PosterHolder2(viewInflate5);
                posterHolder2.title = (TextView) viewInflate5.findViewById(2131428450);
                posterHolder2.subtitle = (TextView) viewInflate5.findViewById(2131428462);
                posterHolder2.poster = (RoundedImageView) viewInflate5.findViewById(2131427879);
                posterHolder2.iconView = (ImageView) viewInflate5.findViewById(2131427834);
                ProgressBar progressBar = (ProgressBar) viewInflate5.findViewById(2131428233);
                return posterHolder2;
            case 5:
                View viewInflate6 = ViewInflater.inflate(viewGroup, 2131624103, viewGroup, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(viewInflate6);
                categoryViewHolder.nameView = (TextView) viewInflate6.findViewById(2131428450);
                return categoryViewHolder;
            case 6:
                // Series reuse the movie poster layout with the same ids for title, poster, rating
                // and favourite icon.
                View viewInflate7 = ViewInflater.inflate(viewGroup, 2131624112, viewGroup, false);
                SeriesViewHolder seriesViewHolder = new SeriesViewHolder(viewInflate7);
                seriesViewHolder.titleView = (TextView) viewInflate7.findViewById(2131428450);
                seriesViewHolder.posterView = (ImageView) viewInflate7.findViewById(2131427879);
                seriesViewHolder.subtitleView = (TextView) viewInflate7.findViewById(2131428462);
                seriesViewHolder.favoriteView = (ImageView) viewInflate7.findViewById(2131427834);
                return seriesViewHolder;
            default:
                // Default rows are inflated with the context of the PlayerControlView held in
                // helper, so helper must be set before rows are created.
                View viewInflate8 = LayoutInflater.from(((PlayerControlView) this.helper).getContext()).inflate(2131624028, viewGroup, false);
                return new TextItemViewHolder(viewInflate8);
        }
    }

    /**
     * Stores the new index, then refreshes the previous row unless it was -1 (no selection), and
     * then the new row. Moving from 2 to 5 rebinds rows 2 and 5; moving from -1 to 0 rebinds only
     * row 0; setting the same index refreshes that row twice.
     */
    public final void setSelectedPosition(int i) {
        int i2 = this.selectedPosition;
        this.selectedPosition = i;
        if (i2 != -1) {
            notifyItemChanged(i2);
        }
        notifyItemChanged(i);
    }

    /**
     * Movie grid: kind 4, with no initial selection (-1) and the CategoryListener kept in helper.
     */
    public ListAdapter(Context context, ArrayList arrayList, CategoryListener categoryListener) {
        super();
        this.viewType = 4;
        this.selectedPosition = -1;
        this.context = context;
        this.items = arrayList;
        this.helper = categoryListener;
    }

    /**
     * Player option list: kind 7 falls through to the default branches. Labels come from the
     * String array, the floats sit in items, and the host view is used for inflation.
     */
    public ListAdapter(PlayerControlView playerHostView, String[] strArr, float[] fArr) {
        super();
        this.viewType = 7;
        this.helper = playerHostView;
        this.context = strArr;
        this.items = fArr;
    }

    /**
     * Focus styling for a catch-up day row, applied at bind time with the current focus. When
     * focused, it passes the row's model and index with FALSE to the CatchUpResultListener and
     * tints the background; when not focused, it resets the background to transparent. The
     * subtitle colour separately marks selectedPosition.
     */
    public void updateCatchupFocus(SeriesTextHolder seriesTextHolder, int i, boolean z) {
        View view = seriesTextHolder.itemView;
        XCCatchUpActivity xCCatchUpActivity = (XCCatchUpActivity) this.context;
        CatchupModel catchupModel = (CatchupModel) ((ArrayList) this.items).get(i);
        if (z) {
            ((CatchUpResultListener) this.helper).onItemSelected(catchupModel, i, Boolean.FALSE);
            view.setBackgroundColor(Color.parseColor("#667B7181"));
        } else {
            view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        if (i == this.selectedPosition) {
            seriesTextHolder.subtitleView.setTextColor(xCCatchUpActivity.getResources().getColor(2131100409));
        } else {
            seriesTextHolder.subtitleView.setTextColor(xCCatchUpActivity.getResources().getColor(2131100406));
        }
    }

    /**
     * Same pattern for season rows, but with background drawables and the SeasonSelectListener.
     * The Season is read from items only when the row is focused.
     */
    public void updateSeasonFocus(CategoryViewHolder categoryViewHolder, int i, boolean z) {
        View view = categoryViewHolder.itemView;
        XCSeriesInfoActivity xCSeriesInfoActivity = (XCSeriesInfoActivity) this.context;
        if (z) {
            Season season = (Season) ((List) this.items).get(i);
            ((SeasonSelectListener) this.helper).onItemSelected(season, i, Boolean.FALSE);
            view.setBackgroundResource(2131231082);
        } else {
            view.setBackgroundResource(2131231081);
        }
        if (i == this.selectedPosition) {
            categoryViewHolder.nameView.setTextColor(xCSeriesInfoActivity.getResources().getColor(2131100409));
        } else {
            categoryViewHolder.nameView.setTextColor(xCSeriesInfoActivity.getResources().getColor(2131100406));
        }
    }
}
