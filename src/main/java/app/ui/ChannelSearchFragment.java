/*
 * Shows a dialog that lists the channels of one category and narrows them as the user types. The
 * opener sets category, includeHidden, host and listener before the dialog is shown. onCreateView
 * then builds the grid and calls filterChannels with an empty query. Every later edit comes back
 * through SearchTextWatcher kind 0 into filterChannels. Each query installs a new ChannelAdapter
 * whose EpgChannelCallback kind 0 stores the position in sta and, on a click, passes the channel
 * to listener and closes the dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.category.TaggedWrapper;
import app.common.DateFormats;
import app.list.ClickAction;
import app.list2.ChannelAdapter;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.view.LiveVerticalGridView;

import androidx.fragment.app.DialogFragment;

import app.base.BaseActivity;

import io.realm.RealmResults;

public class ChannelSearchFragment extends DialogFragment {
    public EditText searchField;
    public LiveVerticalGridView channelGrid;

    public CategoryModel category;
    public boolean includeHidden;
    public BaseActivity host;

    public OnChannelSelectedListener listener;
    /**
     * Starts at -1, and EpgChannelCallback overwrites it with each position it reports.
     */
    public int sta = -1;
    public View cancelView;



    /**
     * The whole adapter is replaced on every call, so the grid shows only the latest query's
     * results and never patches the old list.
     */
    public final void filterChannels(String query) {
        RealmResults channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter(category,
                query,
                includeHidden);

        ChannelAdapter adapter = new ChannelAdapter(host, channels, -1, false, new EpgChannelCallback(0, this));
        channelGrid.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_channel_search, container, false);
        searchField = view.findViewById(R.id.search_edit_text);
        channelGrid = view.findViewById(R.id.vertical_grid_view);

        // TV devices get a single-column grid with wraparound off and focus kept across relayouts;
        // other devices use a vertical LinearLayoutManager.
        if (DateFormats.isTvDevice(host)) {
            channelGrid.setNumColumns(1);
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);

            // The array is created once and held by the listener, so anything it puts in the
            // single slot survives from one selection event to the next.
            final View[] reusableHolder = new View[1];
            channelGrid.setOnChildViewHolderSelectedListener(new SelectionListener(2, reusableHolder));

        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(host));
            channelGrid.setHasFixedSize(true);

        }

        cancelView = view.findViewById(R.id.cancel_button_wrapper);
        cancelView.setOnClickListener(new ClickAction(7, this));
        searchField.addTextChangedListener(new SearchTextWatcher(0, this));

        filterChannels("");

        if (DateFormats.isTvDevice(getContext())) {
            searchField.requestFocus();
        } else {
            searchField.setFocusable(false);
        }

        // requireDialog throws IllegalStateException when no dialog exists, so this fragment must
        // be shown as a dialog.
        requireDialog().setOnKeyListener(new KeyDispatchListener(this, 7));

        return view;
    }


}
