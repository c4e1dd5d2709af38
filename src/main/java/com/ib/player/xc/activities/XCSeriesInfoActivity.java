/*
 * Shows the detail screen for one series and lets the user pick a season and episode, play it,
 * open its trailer or toggle it as a favorite. onCreate loads a SeriesModel from the Realm store,
 * by name for non-"xc" playlists or an empty series_id and by series_id otherwise, then fills the
 * text, poster and rating views. For non-"xc" playlists the seasons are grouped locally and the
 * saved season and episode positions restored. For "xc" playlists a series-info request goes to
 * the server and its reply is passed to MultiTargetListener. Episode clicks and the play button
 * both go through SeasonSelectListener.
 */
package com.ib.player.xc.activities;

import app.view.ViewInflater;

import app.external.ExternalPlayerInfo;

import session.AccountSession;
import app.common.DateFormats;

import app.category.ApiService;
import app.category.TaggedWrapper;

import app.util.AppHelper;

import app.ui.list.ListAdapter;

import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;
import app.data.FavoriteCallback;
import app.data.InstallPlayerListener;
import app.data.SeasonSelectListener;

import app.list2.EpisodeAdapter2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveHorizontalGridView;
import com.ib.player.parent.view.LiveVerticalGridView;
import com.ib.player.xc.model.Season;
import com.ib.player.xc.model.SeriesModel;
import com.makeramen.roundedimageview.RoundedImageView;

import app.host.MultiTargetListener;
import app.ui.SelectionListener;

import androidx.appcompat.app.AlertDialog;
import app.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class XCSeriesInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public ImageView backdropImage, backdropFrame, favoriteIcon;
    public RoundedImageView posterImage;
    public TextView titleText, ratingText, releaseText, genreText, castText, modifiedText, plotText, playLabel, trailerLabel, castLabel, dateAddedLabel;
    public SimpleRatingBar ratingBar;
    public RelativeLayout playButton, trailerButton, favoriteButton;
    public ImageButton backButton;
    public ListAdapter seasonAdapter;
    public EpisodeAdapter2 episodeAdapter;
    public LiveHorizontalGridView seasonGrid;
    public LiveVerticalGridView episodeGrid;
    /**
     * Season objects in the same order as the season adapter's items, so seasonPosition indexes
     * both; filled from groupEpisodesBySeason on non-"xc" playlists.
     */
    public ArrayList seasons = new ArrayList();
    /**
     * Episodes of the current season; onCreate gives the episode adapter this same list.
     */
    public List episodes = new ArrayList();
    public WordModels words;
    public AccountSession sessionManager;
    /**
     * seriesId starts as the intent extra but is replaced by the loaded series' own id, which the
     * server request then uses.
     */
    public String seriesId = "", backdropUrl, seriesName = "", seasonName = "", selectedName = "";
    /**
     * Saved positions are clamped to 0 when past the end of their list; dispatchKeyEvent treats
     * horizontalPosition or verticalPosition 0 as the first item of the season row or episode
     * list.
     */
    public int seasonPosition = 0, episodePosition = 0, horizontalPosition = 0, verticalPosition = 0;
    public static final int defaultPosition = 0;
    /**
     * True for any playlist type other than "xc", compared ignoring case, so "XC" also counts as
     * xc.
     */
    public boolean isFavorite = false, isM3u = false;
    public SeriesModel series;

    // Keeps D-pad focus moving between the buttons, the season row and the episode list.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; returning true consumes the key so the default
        // focus search never runs for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from any of the three action buttons lands on the season row instead of
                    // wherever focus search would pick.
                    if (playButton.hasFocus() || trailerButton.hasFocus() || favoriteButton.hasFocus()) {
                        seasonGrid.requestFocus();
                        return true;
                    } else if (seasonGrid.hasFocus()) {
                        episodeGrid.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is swallowed on the action buttons, keeping focus inside the button row.
                    if (playButton.hasFocus() || trailerButton.hasFocus() || favoriteButton.hasFocus()) {
                        return true;
                    } else if (episodeGrid.hasFocus() && verticalPosition == 0) {
                        seasonGrid.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left is swallowed on the favorite button and on the first season, so focus
                    // stays at those edges.
                    if (favoriteButton.hasFocus())
                        return true;
                    else if (seasonGrid.hasFocus() && horizontalPosition == 0)
                        return true;
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (trailerButton.hasFocus())
                        return true;
                    break;
            }
        }



        // Every key not consumed above, and every key-up, gets the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.trailer_button) {
            // A null and an empty YouTube id both end in the same no-trailer toast.
            if (series.getYoutube() != null) {
                String youtubeId = series.getYoutube();
                if (youtubeId != null && !youtubeId.isEmpty()) {
                    // When a YouTube player package is found the watch URL is opened with the
                    // intent limited to that package; otherwise a non-cancelable dialog asks
                    // whether to install one.
                    ExternalPlayerInfo packageModel = AppHelper.findYoutubePlayer(this);
                    if (packageModel != null) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + youtubeId))
                                .setPackage(packageModel.packageName));
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle("Install Youtube Player");
                        alertDialog.setMessage("Do you want to install Youtube Player?");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(words.getOk(), new InstallPlayerListener(this, 1));
                        alertDialog.setNegativeButton(words.getCancel(), new DialogCancelListener(5));
                        alertDialog.create().show();
                    }
                } else {
                    Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.favorite_button) {
            // The icon and flag change at once, before the store request; the drawable stays the
            // same and only the tint changes, yellow for favorite and white otherwise, matching
            // onCreate.
            if (isFavorite) {
                isFavorite = false;
                favoriteIcon.setImageResource(R.drawable.ic_favorite_border_24dp);
                favoriteIcon.setColorFilter(getResources().getColor(R.color.white));
                TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), false, new FavoriteCallback(this, 1));
            } else {
                isFavorite = true;
                favoriteIcon.setImageResource(R.drawable.ic_favorite_border_24dp);
                favoriteIcon.setColorFilter(getResources().getColor(R.color.yellow));
                TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), true, new FavoriteCallback(this, 4));
            }
        } else if (id == R.id.play_button) {
            // Play starts the saved episode of the chosen season, as a click on that episode does.
            if (seasons.size() > 0 && episodes.size() > 0) {
                // A saved position past the end falls back to the first episode, e.g.
                // episodePosition 5 with 3 episodes plays index 0.
                int position = episodePosition < episodes.size() ? episodePosition : 0;
                new SeasonSelectListener(this, 1).onItemSelected(episodes.get(position), position, true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_series_info);
        // AppHelper.init runs before any session, word or view setup below.
        AppHelper.init(this);
        sessionManager = new AccountSession(this);
        words = DateFormats.loadWords(this);
        isM3u = !sessionManager.getPlaylistType().equalsIgnoreCase("xc");
        backdropImage = (ImageView) findViewById(R.id.backgroundImage);
        backdropFrame = (ImageView) findViewById(R.id.backgroundFrameImage);
        favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        posterImage = (RoundedImageView) findViewById(R.id.item_image);
        titleText = (TextView) findViewById(R.id.item_title);
        ratingText = (TextView) findViewById(R.id.rating_text);
        releaseText = (TextView) findViewById(R.id.release_date_text);
        genreText = (TextView) findViewById(R.id.genre_text);
        castText = (TextView) findViewById(R.id.cast_text);
        modifiedText = (TextView) findViewById(R.id.modify_text);
        plotText = (TextView) findViewById(R.id.plot_text);
        playLabel = (TextView) findViewById(R.id.play_label);
        trailerLabel = (TextView) findViewById(R.id.trailer_label);
        castLabel = (TextView) findViewById(R.id.cast_label);
        dateAddedLabel = (TextView) findViewById(R.id.date_label);
        ratingBar = (SimpleRatingBar) findViewById(R.id.ratingBar);
        playButton = (RelativeLayout) findViewById(R.id.play_button);
        favoriteButton = (RelativeLayout) findViewById(R.id.favorite_button);
        trailerButton = (RelativeLayout) findViewById(R.id.trailer_button);
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnTouchListener(this);
        seasonGrid = (LiveHorizontalGridView) findViewById(R.id.series_season_grid);
        episodeGrid = (LiveVerticalGridView) findViewById(R.id.series_episode_grid);
        // TV devices use the focus-driven grids with looping off and selection listeners and hide
        // the back button; touch devices get plain horizontal and vertical LinearLayoutManagers.
        if (DateFormats.isTvDevice(this)) {
            backButton.setVisibility(View.GONE);
            seasonGrid.setLoop(false);
            seasonGrid.setPreserveFocusAfterLayout(true);
            // A one-element array starting at null is given to the listener; each grid gets its
            // own array.
            final View[] previousView = {null};
            seasonGrid.setOnChildViewHolderSelectedListener(new SelectionListener(23, previousView));

            episodeGrid.setNumColumns(1);
            episodeGrid.setLoop(false);
            episodeGrid.setPreserveFocusAfterLayout(true);
            final View previousEView[] = {null};
            episodeGrid.setOnChildViewHolderSelectedListener(new SelectionListener(24, previousEView));
        } else {
            backButton.setVisibility(View.VISIBLE);
            seasonGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            episodeGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        dateAddedLabel.setText(words.getDate_added());
        castLabel.setText(words.getCast());
        playLabel.setText(words.getPlay());
        trailerLabel.setText(words.getTrailer());
        playButton.setOnClickListener(this);
        trailerButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        seriesId = getIntent().getStringExtra("series_id");
        if (isM3u) {
            series = TaggedWrapper.getRealmInstance().findSeriesByName(getIntent().getStringExtra("name"));
        } else if (seriesId.isEmpty()) {
            series = TaggedWrapper.getRealmInstance().findSeriesByName(getIntent().getStringExtra("name"));
        } else {
            series = (SeriesModel) ViewInflater.findFirst((io.realm.Realm) TaggedWrapper.getRealmInstance().target, SeriesModel.class, "series_id", seriesId);
        }
        // From here on id and name come from the stored series, not from the intent.
        seriesId = series.getSeries_id();
        seriesName = series.getName();
        // The season adapter starts empty with item 0 selected; only the non-"xc" branch below
        // fills it.
        ListAdapter seasonListAdapter = new ListAdapter(5);
        seasonListAdapter.selectedPosition = 0;
        seasonListAdapter.context = this;
        seasonListAdapter.items = new ArrayList();
        seasonListAdapter.helper = new SeasonSelectListener(this, 0);
        seasonAdapter = seasonListAdapter;
        seasonGrid.setAdapter(seasonAdapter);
        EpisodeAdapter2 episodeListAdapter = new EpisodeAdapter2();
        episodeListAdapter.activity = this;
        episodeListAdapter.episodes = new ArrayList();
        episodeListAdapter.keyPrefix = seriesName;
        // seasonName is still empty here; the non-"xc" branch sets keyPart to the chosen season's
        // name.
        episodeListAdapter.keyPart = seasonName;
        episodeListAdapter.source = new SeasonSelectListener(this, 1);
        episodeListAdapter.resumeStore = new AccountSession(this);
        episodeAdapter = episodeListAdapter;
        episodeGrid.setAdapter(episodeAdapter);
        if (series.isIs_favorite()) {
            isFavorite = true;
            favoriteIcon.setImageResource(R.drawable.ic_favorite_border_24dp);
            favoriteIcon.setColorFilter(getResources().getColor(R.color.yellow));
        } else {
            isFavorite = false;
            favoriteIcon.setImageResource(R.drawable.ic_favorite_border_24dp);
            favoriteIcon.setColorFilter(getResources().getColor(R.color.white));
        }
        titleText.setText(seriesName);
        // The genre is appended after a comma only when present, e.g. a date plus genre "Drama"
        // becomes "<date>, Drama", and an empty genre gives just the date.
        String date = AppHelper.formatDate(series.getReleaseDate()) + (series.getGenre().isEmpty() ? "" : ", " + series.getGenre());
        releaseText.setText(date);
        try {
            // last_modified is read as seconds, turned into milliseconds and shown as dd/MM/yyyy;
            // any value that fails to parse, such as "abc", is shown unchanged by the catch.
            long milliseconds = Long.parseLong(series.getLast_modified());
            Calendar calendar = Calendar.getInstance(Locale.FRANCE);
            calendar.setTimeInMillis(milliseconds * 1000L);
            String date2 = (DateFormat.format("dd/MM/yyyy", calendar)).toString();
            modifiedText.setText(date2);
        } catch (Exception e) {
            modifiedText.setText(series.getLast_modified());
        }
        try {
            // default_poster is both the placeholder and the error image; if the load call itself
            // throws, the default drawable is loaded instead.
            Glide.with(this).load(series.getStream_icon())
                    .error(R.drawable.default_poster).placeholder(R.drawable.default_poster).into(posterImage);
        } catch (Exception e) {
            Glide.with(this).load(R.drawable.default_poster)
                    .error(R.drawable.default_poster).into(posterImage);
        }
        plotText.setText(series.getPlot());
        genreText.setText(series.getGenre());
        castText.setText(series.getCast());
        try {
            // Any exception while reading the rating shows "0.0" and an empty rating bar.
            ratingText.setText(String.valueOf( series.getRating()));
            ratingBar.setRating(series.getRating());
        } catch (Exception e) {
            ratingText.setText( "0.0");
            ratingBar.setRating(0);
        }
        // The trailer button is shown only for a non-empty YouTube id.
        if (!series.getYoutube().isEmpty()) {
            trailerButton.setVisibility(View.VISIBLE);
        } else {
            trailerButton.setVisibility(View.GONE);
        }
        if (isM3u) {
            seasons = TaggedWrapper.getRealmInstance().groupEpisodesBySeason(seriesName);
            // Nothing below runs when no seasons were found, so the adapters stay empty.
            if (seasons.size() > 0) {
                // The stored season position is reset to 0 when it is past the last season, e.g. a
                // saved 4 with 3 seasons selects season 0.
                seasonPosition = series.getSeason_pos();
                if (seasonPosition > seasons.size() - 1)
                    seasonPosition = 0;
                seasonAdapter.items = seasons;
                seasonAdapter.notifyDataSetChanged();
                // The episode adapter shares the selected season's episode list and takes that
                // season's name as keyPart before it is refreshed.
                episodes = ((Season) seasons.get(seasonPosition)).getEpisodeModels();
                episodeAdapter.episodes = episodes;
                episodeAdapter.keyPart = ((Season) seasons.get(seasonPosition)).getName();
                episodeAdapter.notifyDataSetChanged();
                episodePosition = series.getEpisode_pos();
                if (episodePosition > episodes.size() - 1)
                    episodePosition = 0;
                episodeGrid.scrollToPosition(episodePosition);
                // Selection is set on both the adapter and the grid so the highlight and the
                // grid's own position agree.
                seasonAdapter.setSelectedPosition(seasonPosition);
                seasonGrid.setSelectedPosition(seasonPosition);
                seasonGrid.requestFocus();
            }
        } else {
            // The server request uses the session's URL and credentials with the stored series id;
            // the asynchronous reply goes to MultiTargetListener.
            ApiService.create(sessionManager.getServerUrl())
                    .getSeriesInfo(sessionManager.getUsername(), sessionManager.getPassword(), seriesId)
                    .enqueue(new MultiTargetListener(9, this));
        }
        // This runs last, so the play button ends up focused even after the season grid asked for
        // focus above.
        playButton.requestFocus();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        if (view.getId() == R.id.back_button) {
            // Consuming ACTION_DOWN, which also tints the button, keeps the gesture's later
            // events, including ACTION_UP, coming to this listener.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                return true;
            }  else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(R.color.text_gray));
                // Releasing returns RESULT_OK with type "movie" and closes the screen.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("type", "movie");
                setResult(RESULT_OK, returnIntent);
                XCSeriesInfoActivity.this.finish();
            }
        }
        return false;
    }

    // "backdrop_path" may be an array or a plain string; a missing key leaves the current value.
    public final void loadBackdrop(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("backdrop_path")) {
                try {
                    // The first element of an array is tried first; if that throws, the value is
                    // read as a string, and if both fail the URL is cleared.
                    this.backdropUrl = json.getJSONArray("backdrop_path").getString(0);
                } catch (Exception e) {
                    try {
                        this.backdropUrl = json.getString("backdrop_path");
                    } catch (Exception e2) {
                        this.backdropUrl = "";
                    }
                }
            }
        } catch (Exception e) {
            // A response that is not valid JSON clears the URL, which hides the backdrop frame
            // below.
            this.backdropUrl = "";
        }
        String url = this.backdropUrl;
        // The backdrop frame is shown and the image loaded only for a non-null, non-empty URL.
        if (url != null && !url.isEmpty()) {
            this.backdropFrame.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(this.backdropUrl).into(this.backdropImage);
        } else {
            this.backdropFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Non-cancelable dialog whose OK button passes the given position to ExternalPlayerOkListener.
     */
    public final void showExternalPlayerDialog(int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(this.words.getInstall_external_player());
        String want_external_player = this.words.getWant_external_player();
        alertDialog.setMessage(want_external_player);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(this.words.getOk(), new ExternalPlayerOkListener(this, position, 3));
        alertDialog.setNegativeButton(this.words.getCancel(), new DialogCancelListener(4));
        alertDialog.create().show();
    }
}
