/*
 * A full-screen panel with four tabs (channels, EPG, favorites, groups) that share one
 * RecyclerView. The list switches between a ChannelAdapter, an EPG ListAdapter and a
 * CategoryAdapter. The opener sets categoryIndex, channelIndex, searchQuery, startTab and
 * playerPresenter before the view is built. onCreateView then runs the first channel query, takes
 * the current channel's stream id and opens on either the groups tab or the channel list. A
 * ChannelEpgHandler serves both the channel rows and the asynchronous short EPG reply, reading
 * showingFavorites, channelAdapter and epgAdapter from this fragment.
 */
package app.guide;

import com.ib.player.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.category.ApiService;
import app.category.TaggedWrapper;
import app.grid.CategoryAdapter;
import app.grid.ChannelAdapter;
import app.list.ChoiceCallback;
import app.player.handlers.CatchUpCallback;
import app.ui.list.ListAdapter;
import session.AccountSession;
import app.common.DateFormats;
import app.view.ViewInflater;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;

import io.realm.RealmResults;

import java.util.ArrayList;

public class ChannelListFragment extends BaseFullScreenFragment implements View.OnClickListener {

    public LinearLayout channelsTab;
    public LinearLayout epgTab;
    public LinearLayout favoritesTab;
    public LinearLayout groupsTab;
    public ImageButton closeButton;
    public RecyclerView channelListView;
    public TextView channelsLabel;
    public TextView epgLabel;
    public TextView favoritesLabel;
    public TextView groupsLabel;
    public ImageView channelsIcon;
    public ImageView epgIcon;
    public ImageView favoritesIcon;
    public ImageView groupsIcon;

    public AccountSession apiClient;
    public ChannelAdapter channelAdapter;
    public ListAdapter epgAdapter;
    public CategoryAdapter categoryAdapter;
    public WordModels strings = new WordModels();
    public RealmResults channels;
    public CatchUpCallback playerPresenter;

    /**
     * Index into PurpleApp.liveCategories; -1 means no category, and then a non-empty searchQuery
     * selects channels by name.
     */
    public int categoryIndex;
    /**
     * Row of the current channel in the channel query, used to select the row, scroll to it and
     * pick streamId.
     */
    public int channelIndex;
    public String searchQuery = "";
    /**
     * Stream id sent with the EPG request. It stays empty when channelIndex is past the end of the
     * query.
     */
    public String streamId = "";
    /**
     * Only the favorites tab sets this, and the channels and groups tabs clear it; the EPG tab
     * leaves it unchanged. ChannelEpgHandler reads it to choose how to play.
     */
    public boolean showingFavorites = false;
    public boolean isNonXtream = false;
    /**
     * Tab to open on: 4 opens the groups tab, and any other value opens the channel list.
     */
    public int startTab;

    /**
     * Gives a tab the plain side_list background. Each tab click calls it for the three tabs not
     * chosen.
     */
    public static void highlightTab(LinearLayout ll) {
        ll.setBackgroundResource(R.color.side_list);
    }

    /**
     * Shared colour with dimLabel, so unchosen icons and labels look alike.
     */
    public static void dimIcon(ImageView imgV) {
        imgV.setColorFilter(Color.parseColor("#DADADA"));
    }

    public static void dimLabel(TextView txtV) {
        txtV.setTextColor(Color.parseColor("#DADADA"));
    }

    @Override
    public final void onClick(View view) {
        // Each tab branch first repaints all four tabs: the chosen one gets its own colour and the
        // selected drawable, and the other three are dimmed and reset. Only then is the list
        // content swapped.
        int id = view.getId();
        if (id == R.id.tab_channels) {
            showingFavorites = false;
            channelsLabel.setTextColor(Color.parseColor("#F50561"));
            channelsIcon.setColorFilter(Color.parseColor("#F50261"));
            dimLabel(epgLabel);
            dimIcon(epgIcon);
            dimLabel(favoritesLabel);
            dimIcon(favoritesIcon);
            channelsTab.setBackgroundResource(R.drawable.side_list_selected);
            dimLabel(groupsLabel);
            dimIcon(groupsIcon);
            highlightTab(epgTab);
            highlightTab(favoritesTab);
            highlightTab(groupsTab);
            // Same rule as in onCreateView: a name search happens only when categoryIndex is -1
            // and a query is set. The query is rerun so that, after favorites replaced it, the
            // category shows again with the current channel reselected.
            if (this.categoryIndex != -1 || this.searchQuery.isEmpty()) {
                channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) PurpleApp.liveCategories.get(this.categoryIndex), "", this.isNonXtream);
            } else {
                channels = TaggedWrapper.getRealmInstance().queryChannelsByName(this.searchQuery, this.isNonXtream);
            }
            channelAdapter.setItems(channels);
            channelAdapter.selectedPosition = channelIndex;
            channelAdapter.highlightSelected = true;
            channelAdapter.selectPosition(channelIndex);
            channelListView.setAdapter(channelAdapter);
        } else if (id == R.id.tab_epg) {
            epgLabel.setTextColor(Color.parseColor("#F50561"));
            epgIcon.setColorFilter(Color.parseColor("#F50261"));
            dimLabel(channelsLabel);
            dimIcon(channelsIcon);
            dimLabel(favoritesLabel);
            dimIcon(favoritesIcon);
            epgTab.setBackgroundResource(R.drawable.side_list_selected);
            dimLabel(groupsLabel);
            dimIcon(groupsIcon);
            highlightTab(channelsTab);
            highlightTab(favoritesTab);
            highlightTab(groupsTab);
            // Non-Xtream playlists get a toast and an early return, so the list keeps whichever
            // adapter it showed before.
            if (this.isNonXtream) {
                Toast.makeText(requireContext(), "No EPG", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The request is asynchronous. The list switches to epgAdapter at once, still
                // showing its earlier rows, and ChannelEpgHandler fills or clears them when the
                // reply or failure arrives.
                ApiService.create(this.apiClient.getServerUrl()).getShortEpg(this.apiClient.getUsername(), this.apiClient.getPassword(), this.streamId).enqueue(new ChannelEpgHandler(this));
            } catch (Exception e2) {
                Toast.makeText(requireContext(), this.strings.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                ListAdapter listAdapter = this.epgAdapter;
                listAdapter.items = new ArrayList();
                listAdapter.notifyDataSetChanged();
            }
            channelListView.setAdapter(this.epgAdapter);
        } else if (id == R.id.tab_favorites) {
            showingFavorites = true;
            favoritesLabel.setTextColor(Color.parseColor("#F50561"));
            favoritesIcon.setColorFilter(Color.parseColor("#F50261"));
            dimLabel(channelsLabel);
            dimIcon(channelsIcon);
            dimLabel(epgLabel);
            dimIcon(epgIcon);
            dimLabel(groupsLabel);
            dimIcon(groupsIcon);
            favoritesTab.setBackgroundResource(R.drawable.side_list_selected);
            highlightTab(groupsTab);
            highlightTab(channelsTab);
            highlightTab(epgTab);
            // With no live categories loaded, only the tab colours change. Favorites rows start
            // with no selection (-1), since channelIndex refers to the category's channel query.
            if (PurpleApp.liveCategories.size() > 0) {
                channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(new CategoryModel("fav_id", "Favorite"), "", this.isNonXtream);
                channelAdapter.setItems(channels);
                channelAdapter.selectedPosition = -1;
                channelAdapter.highlightSelected = true;
                channelAdapter.selectPosition(-1);
                channelListView.setAdapter(channelAdapter);
            }
        } else if (id == R.id.tab_groups) {
            showingFavorites = false;
            groupsLabel.setTextColor(Color.parseColor("#F50561"));
            groupsIcon.setColorFilter(Color.parseColor("#F50261"));
            dimLabel(channelsLabel);
            dimIcon(channelsIcon);
            dimLabel(epgLabel);
            dimIcon(epgIcon);
            dimLabel(favoritesLabel);
            dimIcon(favoritesIcon);
            groupsTab.setBackgroundResource(R.drawable.side_list_selected);
            highlightTab(channelsTab);
            highlightTab(epgTab);
            highlightTab(favoritesTab);
            CategoryAdapter categoryAdapter = this.categoryAdapter;
            // The adapter is pointed at the current shared category list again, so it picks up a
            // list replaced since creation.
            categoryAdapter.categories = PurpleApp.liveCategories;
            categoryAdapter.notifyDataSetChanged();
            channelListView.setAdapter(this.categoryAdapter);
        } else if (id == R.id.btn_close) {
            dismissFullscreen();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate closes the dialog when it is rebuilt from saved state, because the fields
        // the opener set are lost.
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_list, container, false);
        this.channelsTab = root.findViewById(R.id.tab_channels);
        this.epgTab = root.findViewById(R.id.tab_epg);
        this.favoritesTab = root.findViewById(R.id.tab_favorites);
        this.groupsTab = root.findViewById(R.id.tab_groups);
        this.closeButton = root.findViewById(R.id.btn_close);
        this.channelListView = root.findViewById(R.id.lst_channels);
        this.channelsLabel = root.findViewById(R.id.txt_label_channels);
        this.epgLabel = root.findViewById(R.id.txt_label_epg);
        this.favoritesLabel = root.findViewById(R.id.txt_label_favorites);
        this.groupsLabel = root.findViewById(R.id.txt_label_groups);
        this.channelsIcon = root.findViewById(R.id.ic_channels);
        this.epgIcon = root.findViewById(R.id.ic_epg);
        this.favoritesIcon = root.findViewById(R.id.ic_favorites);
        this.groupsIcon = root.findViewById(R.id.ic_groups);
        this.channelsTab.setOnClickListener(this);
        this.epgTab.setOnClickListener(this);
        this.favoritesTab.setOnClickListener(this);
        this.groupsTab.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.apiClient = new AccountSession(requireContext());
        this.strings = DateFormats.loadWords(requireContext());
        // Any playlist type but "xc", in any letter case, counts as non-Xtream. The queries take
        // this flag, and it turns the EPG tab off.
        this.isNonXtream = !this.apiClient.getPlaylistType().equalsIgnoreCase("xc");
        this.favoritesLabel.setText(this.strings.getFavorite());
        this.epgLabel.setText(this.strings.getEpg());
        this.groupsLabel.setText(this.strings.getGroups());
        this.channelsLabel.setText(this.strings.getChannels());
        // This query runs before the adapters are built, because both streamId and the
        // ChannelAdapter need its result.
        if (this.categoryIndex != -1 || this.searchQuery.isEmpty()) {
            this.channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) PurpleApp.liveCategories.get(this.categoryIndex), "", this.isNonXtream);
        } else {
            this.channels = TaggedWrapper.getRealmInstance().queryChannelsByName(this.searchQuery, this.isNonXtream);
        }
        // For example, 10 rows with channelIndex 10 leave streamId empty, while channelIndex 9
        // takes the last row's id.
        if (this.channels.size() > this.channelIndex) {
            this.streamId = ((EPGChannel) this.channels.get(this.channelIndex)).getStream_id();
        }
        this.channelAdapter = new ChannelAdapter(requireContext(), this.channels, 4);
        this.channelAdapter.selectedPosition = this.channelIndex;
        this.channelAdapter.highlightSelected = true;
        this.channelAdapter.selectPosition(this.channelIndex);
        // Row events go here. The EPG reply goes to a separate ChannelEpgHandler made on each EPG
        // tab click.
        this.channelAdapter.channelListener = new ChannelEpgHandler(this);
        this.epgAdapter = new ListAdapter(3);
        ListAdapter listAdapter = this.epgAdapter;
        // Type 3 lists CatchUpEpg rows (title and start ~ end time) and needs the Context.
        listAdapter.context = requireContext();
        listAdapter.items = new ArrayList();
        // Built once here; the groups tab only swaps its category list and redraws.
        this.categoryAdapter = new CategoryAdapter(PurpleApp.liveCategories, 4, this.isNonXtream, new ChoiceCallback(13, this));
        ViewInflater.setupList(1, this.channelListView);
        this.channelListView.setHasFixedSize(true);
        // performClick runs the groups branch of onClick, which needs the categoryAdapter built
        // above.
        if (this.startTab == 4) {
            this.groupsTab.performClick();
        } else {
            this.channelListView.setAdapter(this.channelAdapter);
            // Brings the current channel into view when the list opens.
            this.channelListView.smoothScrollToPosition(this.channelIndex);
        }
        requireDialog().setOnKeyListener(new BackKeyListener(2));
        return root;
    }
}
