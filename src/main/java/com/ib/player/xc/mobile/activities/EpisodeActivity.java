/*
 * Shows the episodes of one season of a series in a two-column grid and turns a chosen episode
 * into a stream address. onCreate reads the series name, season name and season index from the
 * launching intent. It picks the episode source from the playlist type stored in the session and
 * hands the list to the adapter. getStreamUrl and showExternalPlayerDialog use the same episodes
 * list, session and words later, so they depend on onCreate having run first. Touches on grid
 * items go to an EpisodeClickHandler built with this activity.
 */
package com.ib.player.xc.mobile.activities;

import app.common.DateFormats;
import session.AccountSession;

import app.category.TaggedWrapper;

import app.util.AppHelper;

import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;

import app.player.handlers.ActivityTouchListener;
import app.player.handlers.EpisodeClickHandler;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.EpisodeAdapter;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.EpisodeModel;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EpisodeActivity extends BaseActivity {

    public WordModels words = new WordModels();
    public AccountSession session;
    public ImageButton backButton;
    public TextView titleText;

    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;
    public String seriesName;
    public String seasonName;
    public int seasonPosition;
    public List episodes;
    /**
     * Set once in onCreate. When true, episodes come from the local store and each entry already
     * carries its own URL; when false, URLs are built from the session's server credentials.
     */
    public boolean useLocalSource = false;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait at creation, while tablets keep their orientation until
        // onResume, which forces portrait on every device.
        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131623966);
        AppHelper.init(this);

        session = new AccountSession(this);
        // Playlists other than Xtream Codes read their episodes from the local database
        useLocalSource = !session.getPlaylistType().equalsIgnoreCase("xc");
        words = DateFormats.loadWords(this);

        titleText    = findViewById(R.id.title_text);
        episodeList  = findViewById(R.id.episode_list);

        backButton = findViewById(R.id.back_button);
        backButton.setOnTouchListener(new ActivityTouchListener(this, 0));

        seriesName   = getIntent().getStringExtra("series_name");
        seasonName   = getIntent().getStringExtra("season_name");
        // A missing extra gives index 1. The title adds one, so index 0 shows as S1 and the
        // default shows as S2.
        seasonPosition = getIntent().getIntExtra("season_pos", 1);

        titleText.setText(String.format("%s S%d", seriesName, seasonPosition + 1));

        if (useLocalSource) {
            episodes = TaggedWrapper.getRealmInstance().findEpisodesBySeries(seriesName, seasonName);
        } else {
            episodes = session.getEpisodes();
        }

        episodeAdapter = new EpisodeAdapter(this, new ArrayList<>(), true, seriesName,
                new EpisodeClickHandler(this, 0));
        // The adapter is built with an empty list and receives this season's episodes through
        // updateSeason.
        episodeAdapter.updateSeason(seasonPosition, episodes);

        episodeList.setLayoutManager(new GridLayoutManager(this, 2));
        episodeList.setAdapter(episodeAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * pos indexes the same episodes list the adapter was given, so it must be below that list's
     * size. A local playlist returns the stored URL as it is. Otherwise the URL is built from the
     * server URL, username and password plus the episode's id and container extension.
     */
    public final String getStreamUrl(int pos) {
        return useLocalSource ? ((EpisodeModel) episodes.get(pos)).getUrl() :
                DateFormats.buildEpisodeUrl(session.getServerUrl(),
                        session.getUsername(),
                        session.getPassword(),
                        ((EpisodeModel) episodes.get(pos)).getId(),
                        ((EpisodeModel) episodes.get(pos)).getContainer_extension());
    }

    public final void showExternalPlayerDialog(int pos) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(words.getInstall_external_player());
        // message text and non-cancelable flag of the dialog parameters
        String message = words.getWant_external_player();
        dialogBuilder.setMessage(message);
        // Back presses and taps outside do not close the dialog, so it ends only through one of
        // its two buttons.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(this, pos, 4));
        dialogBuilder.setNegativeButton(words.getCancel(), new DialogCancelListener(6));
        dialogBuilder.create().show();
    }
}
