/*
 * Shows the channels of one live category in a translucent, full-screen dialog. The category at
 * categoryIndex in PurpleApp.liveCategories gives the title and drives the Realm query that fills
 * a ChannelAdapter. The opener may set categoryIndex and playerPresenter before the view is built,
 * since the view only reads them while it is built or later. Row events go to a
 * MultiTargetListener, and the close button goes to a ClickAction.
 */
package app.guide;

import com.ib.player.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.category.TaggedWrapper;
import app.grid.ChannelAdapter;
import app.host.MultiTargetListener;
import app.list.ClickAction;
import app.player.handlers.CatchUpCallback;
import session.AccountSession;
import app.view.ViewInflater;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;

import io.realm.RealmResults;

import java.util.ArrayList;

public class CategoryChannelFragment extends BaseFullScreenFragment {

    public TextView categoryTitle;
    public RecyclerView recyclerView;

    public AccountSession apiClient;
    public ChannelAdapter channelAdapter;
    public CatchUpCallback playerPresenter;

    public RealmResults channels;
    public ArrayList<CategoryModel> categories;
    /**
     * Position in PurpleApp.liveCategories; 0 picks the first category when the opener sets
     * nothing.
     */
    public int categoryIndex = 0;
    public boolean isNonXtream = false;

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate closes the dialog when it is rebuilt from saved state. The style then
        // makes it translucent and full-screen with no title bar.
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_channels, container, false);
        this.categoryTitle = root.findViewById(R.id.txt_category_title);
        this.recyclerView = root.findViewById(R.id.lst_channels);
        ((ImageButton) root.findViewById(R.id.btn_close)).setOnClickListener(new ClickAction(17, this));
        this.apiClient = new AccountSession(requireContext());
        // Any playlist type other than "xc", in any letter case, counts as non-Xtream. The channel
        // query receives this flag.
        this.isNonXtream = !this.apiClient.getPlaylistType().equalsIgnoreCase("xc");
        this.categories = PurpleApp.liveCategories;
        this.categoryTitle.setText(this.categories.get(this.categoryIndex).getName());
        this.channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(this.categories.get(this.categoryIndex), "", this.isNonXtream);
        this.channelAdapter = new ChannelAdapter(requireContext(), this.channels, 4);
        this.channelAdapter.channelListener = new MultiTargetListener(26, this);
        ViewInflater.setupList(1, this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.channelAdapter);
        return root;
    }
}
