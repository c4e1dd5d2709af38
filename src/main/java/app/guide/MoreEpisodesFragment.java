/*
 * Shows a full-screen translucent dialog with a list of episodes, a title and a close button. The
 * opener must set items, itemWidth and scrollPosition before the view is created, because they go
 * straight into an EpisodeAdapter whose row choices reach a ChoiceCallback bound to this fragment.
 * Touches on the close button and see-all text go to MoreEpisodesTouchListener, and key events go
 * to a KeyDispatchListener.
 */
package app.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import java.util.List;

import androidx.fragment.app.DialogFragment;
import app.common.DateFormats;
import app.view.ViewInflater;
import app.list.ChoiceCallback;
import app.list2.EpisodeAdapter;
import app.ui.KeyDispatchListener;

public class MoreEpisodesFragment extends DialogFragment {

    public RecyclerView listView;

    public ImageButton closeButton;
    public TextView titleText;
    public TextView seeAllText;

    public EpisodeAdapter adapter;

    public SelectionCallback selectionListener;

    public List items;

    public WordModels words;

    /**
     * Row width handed to the adapter.
     */
    public int itemWidth;
    /**
     * Used both as the adapter's selected row and as the initial scroll target.
     */
    public int scrollPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_episodes, container, false);
        // Words come from requireContext() here, so no context field needs setting.
        words = DateFormats.loadWords(requireContext());

        titleText = view.findViewById(R.id.title_text);
        seeAllText = view.findViewById(R.id.see_all_text);
        closeButton = view.findViewById(R.id.close_button);
        listView = view.findViewById(R.id.episode_list);

        titleText.setText(words.getStr_more_episodes());
        seeAllText.setText(words.getSee_all());
        // The see-all text starts hidden. A GONE view receives no touches, so its listener does
        // not fire until the text is shown.
        seeAllText.setVisibility(View.GONE);

        closeButton.setOnTouchListener(new MoreEpisodesTouchListener(this, 0));
        seeAllText.setOnTouchListener(new MoreEpisodesTouchListener(this, 1));

        Context context = requireContext();
        ChoiceCallback callback = new ChoiceCallback(10, this);
        EpisodeAdapter episodeAdapter = new EpisodeAdapter(1);
        episodeAdapter.context = context;
        episodeAdapter.items = items;
        episodeAdapter.itemWidth = itemWidth;
        episodeAdapter.selectedPosition = scrollPosition;
        episodeAdapter.itemListener = callback;
        adapter = episodeAdapter;
        ViewInflater.setupList(0, listView);
        listView.setAdapter(adapter);
        listView.scrollToPosition(scrollPosition);
        listView.requestFocus();

        requireDialog().setOnKeyListener(new KeyDispatchListener(this, 8));
        return view;
    }
}
