/*
 * Shows details for one movie and starts its playback, its trailer or a favourite toggle. onCreate
 * finds the movie in the local store by name or by stream id from the launching intent, and shows
 * its title, poster and favourite state. For XC playlists it then asks the server for VOD info
 * through MovieCallback; for M3U playlists it fills placeholders. bindMovieDetails needs movieInfo
 * to be set; it fills the remaining fields and requests cast credits when a TMDB id is present,
 * and each path ends in showCast. onClick turns the session's player type into an in-app, VLC or
 * other external player launch.
 */
package com.ib.player.xc.activities;

import app.list.PlayerController;

import app.menu.CategoryFilters;

import session.AccountSession;
import app.common.DateFormats;

import app.category.ApiService;
import app.category.TaggedWrapper;

import app.util.AppHelper;
import app.external.ExternalPlayerInfo;

import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;
import callbacks.FavoriteCallback;
import app.data.InstallPlayerListener;
import callbacks.MovieCallback;
import callbacks.MovieItemBinder;

import android.content.ActivityNotFoundException;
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

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveHorizontalGridView;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.model.MovieInfoResponse;
import com.ib.player.xc.model.MovieModel;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.appcompat.app.AlertDialog;
import app.base.BaseActivity;
import com.ib.player.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.external.ExternalPlayerInfo;

import app.ui.SelectionListener;

public class XCMovieInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public RoundedImageView posterImage;
    public ImageView coverImage, favoriteIcon;
    public TextView titleText, ratingText, releaseDateText, genreText, durationText, addedDateText,
        descriptionText, playLabel, trailerLabel, durationLabel, addedLabel, castLabel;

    public SimpleRatingBar ratingBar;
    public LiveHorizontalGridView castGrid;
    public List castList;
    /**
     * Adapter of the cast grid; showCast replaces its items and calls refresh() to redraw it.
     */
    public PlayerController castAdapter;

    private ArrayList<String> streamLink = new ArrayList<>();

    /**
     * Record from the local store; every later name, stream id and URL comes from it.
     */
    public MovieModel movie;
    /**
     * tmdbId stays empty unless the server info supplies one; it is handed to the in-app player
     * along with categoryName and streamId.
     */
    public String tmdbId = "", categoryName = "", streamId = "";
    /**
     * Rebuilt on every play click; only the external player branches read it.
     */
    public String streamUrl = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * isFavorite matches the icon tint and decides which way the next click toggles.
     */
    public boolean isFavorite = false, isM3u = false;

    public RelativeLayout playLayout, trailerLayout, favoriteLayout;
    public ImageButton backButton;

    /**
     * Server VOD info; it stays null for M3U playlists, and the trailer click checks for that.
     */
    public MovieInfoResponse movieInfo;

    public AccountSession session;

    /**
     * This empty instance is replaced in onCreate by the loaded words.
     */
    public WordModels words = new WordModels();

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_xc_player_movie_info);

        AppHelper.init(this);
        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        isM3u = !session.getPlaylistType().equalsIgnoreCase("xc");

        posterImage = (RoundedImageView)findViewById(R.id.movie_poster_image);
        coverImage = (ImageView)findViewById(R.id.movie_cover_image);
        titleText = (TextView)findViewById(R.id.movie_name_text);
        ratingText = (TextView)findViewById(R.id.rating_text);
        releaseDateText = (TextView)findViewById(R.id.release_date_date);
        genreText = (TextView)findViewById(R.id.movie_genre_text);
        durationText = (TextView)findViewById(R.id.movie_duration_text);
        addedDateText = (TextView)findViewById(R.id.movie_added_text);
        descriptionText = (TextView)findViewById(R.id.movie_plot_text);
        playLabel = (TextView)findViewById(R.id.play_label);
        trailerLabel = (TextView)findViewById(R.id.trailer_label);
        favoriteIcon = (ImageView)findViewById(R.id.add_favorite);
        durationLabel = (TextView)findViewById(R.id.movie_duration);
        castLabel = (TextView)findViewById(R.id.movie_casts);
        addedLabel = (TextView)findViewById(R.id.date_added_label);
        playLayout = (RelativeLayout)findViewById(R.id.play_movie_btn_layout);
        trailerLayout = (RelativeLayout)findViewById(R.id.trailer_layout);
        favoriteLayout = (RelativeLayout)findViewById(R.id.add_to_favorite_layout);
        backButton = (ImageButton)findViewById(R.id.info_back_btn);

        playLayout.setOnClickListener(this);
        trailerLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        backButton.setOnTouchListener(this);

        ratingBar = (SimpleRatingBar) findViewById(R.id.movie_rating_bar);
        castGrid = (LiveHorizontalGridView) findViewById(R.id.casts_lst);

        // The cast list starts empty so the grid has an adapter before any credits arrive.
        ArrayList castItems = new ArrayList();
        MovieItemBinder binder = new MovieItemBinder(0);
        castAdapter = new PlayerController(0);
        castAdapter.items = castItems;
        castAdapter.activity = this;
        castAdapter.binder = binder;
        castGrid.setAdapter(castAdapter);


        // TV keeps focus across layouts and tracks the selected child; touch devices get a
        // horizontal layout manager.
        if (DateFormats.isTvDevice(XCMovieInfoActivity.this)) {
            backButton.setVisibility(View.GONE);
            castGrid.setPreserveFocusAfterLayout(true);
            final View[] lastCastChild = {null};
            castGrid.setOnChildViewHolderSelectedListener(new SelectionListener(17, lastCastChild));
        }
        else {
            backButton.setVisibility(View.VISIBLE);
            castGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        addedLabel.setText(words.getDate_added() + ":");
        castLabel.setText(words.getCast());
        playLabel.setText(words.getPlay());
        durationLabel.setText(words.getDuration());
        trailerLabel.setText(words.getTrailer());

        // This id from the intent decides which lookup runs below.
        streamId = getIntent().getStringExtra("stream_id");

        // Get movie information to load to the activity
        if(isM3u)
            movie = TaggedWrapper.getRealmInstance().findMovieByName(getIntent().getStringExtra("name"));
        else if(streamId.isEmpty())
            movie = TaggedWrapper.getRealmInstance().findMovieByName(getIntent().getStringExtra("name"));
        else
            movie = TaggedWrapper.getRealmInstance().findMovieByStreamId(streamId);

        categoryName = getIntent().getStringExtra("category_name");

        // Replaced with the found record's id, so a lookup by name still yields a stream id for
        // the VOD request and the player.
        streamId = movie.getStream_id();

        // Both states use the same drawable; only the tint differs, green for a favourite and gray
        // otherwise.
        isFavorite = movie.isIs_favorite();
        if(isFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_done_all);
            favoriteIcon.setColorFilter(getResources().getColor(R.color.green));
        }
        else{
            favoriteIcon.setImageResource(R.drawable.ic_done_all);
            favoriteIcon.setColorFilter(getResources().getColor(R.color.gray));
        }

        titleText.setText(movie.getName());

        // If loading through the activity throws, the no_poster drawable is loaded through the
        // application context instead.
        try {
            Glide.with(this).load(movie.getStream_icon()).error(R.drawable.no_poster).into(posterImage);
        } catch (Exception e){
            Glide.with(getApplicationContext()).load(R.drawable.no_poster).error(R.drawable.no_poster).into(posterImage);
        }

        // M3U entries have no server-side info, so placeholders are shown; XC entries request VOD
        // info with the username, password and stream id, and the reply goes to MovieCallback with
        // 0.
        if(isM3u)
            showEmptyInfo();
        else
            ApiService.create(session.getServerUrl()).getVodInfo(session.getUsername(), session.getPassword(), streamId).enqueue(new MovieCallback( this, 0));

        playLayout.requestFocus();
    }

    /**
     * Static and given the activity; it reads activity.movie and activity.movieInfo, so both must
     * be set before the call.
     */
    public static void bindMovieDetails(XCMovieInfoActivity activity){

            // "added" is a Unix time in seconds
            long added = Long.parseLong(activity.movie.getAdded());
            Calendar calendar = Calendar.getInstance(Locale.FRANCE);
            // Seconds times 1000 give milliseconds, so 1,600,000,000 becomes 1,600,000,000,000; a
            // non-numeric "added" makes parseLong above throw NumberFormatException, which is not
            // caught here.
            calendar.setTimeInMillis(added * 1000L);
            // Formats the day as "dd/MM/yyyy".
            activity.addedDateText.setText(DateFormat.format("dd/MM/yyyy", calendar).toString());
            activity.descriptionText.setText(activity.movieInfo.getInfo().getDescription());

            // A rating such as "7.5" fills both the text and the bar; a missing or unparseable
            // rating shows "N/A" and an empty bar.
            try {
                activity.ratingText.setText(Float.parseFloat(activity.movie.getRating()) + "");
                activity.ratingBar.setRating(Float.parseFloat(activity.movie.getRating()));
            }catch (Exception e){
                activity.ratingText.setText("N/A");
                activity.ratingBar.setRating(0);
            }


            activity.releaseDateText.setText(AppHelper.formatDate(activity.movieInfo.getInfo().getReleasedate()));

            activity.durationText.setText(activity.movieInfo.getInfo().getDuration());

            activity.genreText.setText(activity.movieInfo.getInfo().getGenre());

            // The cover changes only when a big cover URL is present; otherwise the layout's image
            // stays.
            if(!activity.movieInfo.getInfo().getCover_big().isEmpty())
                Glide.with(activity.getApplicationContext()).load(activity.movieInfo.getInfo().getCover_big()).into(activity.coverImage);

            // Without a trailer, the play and favourite buttons become each other's focus
            // neighbours, so the D-pad skips the hidden trailer button.
            if(activity.movieInfo.getInfo().getYoutube_trailer().isEmpty()) {
                activity.trailerLayout.setVisibility(View.GONE);
                activity.favoriteLayout.setNextFocusLeftId(R.id.play_movie_btn_layout);
                activity.playLayout.setNextFocusRightId(R.id.add_to_favorite_layout);
            }
            else
                activity.trailerLayout.setVisibility(View.VISIBLE);

            // Credits are requested from the base URL with the TMDB id in the path and handled by
            // MovieCallback with 1; without an id, an empty cast is shown.
            if (!activity.movieInfo.getInfo().getTmdb_id().isEmpty()) {
                activity.tmdbId = activity.movieInfo.getInfo().getTmdb_id();
                ApiService.create(CategoryFilters.baseUrl()).getMovieCredits(activity.tmdbId + "/credits?api_key=YOUR_TMDB_API_KEY")
                        .enqueue(new MovieCallback(activity, 1));
            } else
                activity.showCast(new ArrayList<>());

    }

    /**
     * Returning true on press keeps the gesture on the button so the release arrives; the release
     * restores white, sets the "movie" result and finishes.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() == R.id.info_back_btn){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                backButton.setColorFilter(getResources().getColor(R.color.red_btn_bg_pressed_color));
                return true;
            }
            if(event.getAction() == MotionEvent.ACTION_UP){
                backButton.setColorFilter(getResources().getColor(R.color.white));
                Intent intent = new Intent();
                intent.putExtra("type", "movie");

                setResult(RESULT_OK, intent);

                finish();
            }
        }
        return false;
    }

    /**
     * Only the back key is intercepted; it sets the result and finishes, and super still receives
     * the event.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();

            if (code == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent();
                intent.putExtra("type", "movie");

                setResult(RESULT_OK, intent);

                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Stores the list, makes the grid and its label visible, and redraws the adapter with the new
     * items.
     */
    public void showCast(List castList) {
        this.castList = castList;
        castGrid.setVisibility(View.VISIBLE);
        castLabel.setVisibility(View.VISIBLE);
        castAdapter.items = castList;
        castAdapter.refresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.play_movie_btn_layout:
                // 0 opens the in-app player, 1 opens VLC, 2 opens another external player; any
                // other value does nothing.
                int player = session.getPlayerType();

                // M3U records store a full URL; XC URLs are built from the server, the
                // credentials, the stream id and the file extension.
                if(isM3u)
                    streamUrl = movie.getUrl();
                else
                    streamUrl = DateFormats.buildMovieUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), movie.getStream_id(), movie.getExtension());

                // The in-app player screen depends on the device; the intent carries names, text
                // and ids, not streamUrl.
                if(player == 0) {
                    Intent intent;
                    if (DateFormats.isTvDevice(XCMovieInfoActivity.this))
                        intent = new Intent(this, XCMoviePlayerActivity.class);
                    else
                        intent = new Intent(this, XCMobileMoviePlayer.class);

                    intent.putExtra("name", movie.getName());
                    intent.putExtra("description", descriptionText.getText().toString());
                    intent.putExtra("category_name", categoryName);
                    intent.putExtra("tmdb_id", tmdbId);
                    intent.putExtra("stream_id", streamId);

                    startActivity(intent);

                }
                else if(player == 1) {
                    if (AppHelper.findVlc(this) != null) {
                        Uri uri = Uri.parse(streamUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("org.videolan.vlc");
                        intent.setDataAndTypeAndNormalize(uri, "video/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else
                        showExternalPlayerDialog(1);
                }
                else if(player == 2) {
                    // Launches the found player's exact component with an HLS MIME type; if that
                    // activity cannot be started, the click has no effect.
                    ExternalPlayerInfo extPlayer = AppHelper.findExternalPlayer(this);
                    if(extPlayer == null)
                        showExternalPlayerDialog(2);
                    else {
                        try {
                            Uri uri = Uri.parse(streamUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setPackage(extPlayer.packageName);
                            intent.setClassName(extPlayer.packageName, extPlayer.className);
                            intent.setDataAndType(uri, "application/x-mpegURL");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
                break;
            case R.id.trailer_layout:

                // movieInfo is null for M3U or before the server replies; that case, like an empty
                // trailer code, only shows a toast.
                if(movieInfo != null) {
                    String trailerCode = movieInfo.getInfo().getYoutube_trailer();

                    if(trailerCode == null || trailerCode.isEmpty()){
                        Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The trailer code becomes a YouTube watch URL opened in the found player's
                    // package; if none is found, a dialog offers to install one.
                    ExternalPlayerInfo extPlayer = AppHelper.findYoutubePlayer(this);

                    if(extPlayer != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + trailerCode));
                        intent.setPackage(extPlayer.packageName);
                        startActivity(intent);
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Install Youtube Player");
                        builder.setMessage("Do you want to install Youtube Player?");
                        builder.setCancelable(false);
                        builder.setPositiveButton(words.getOk(), new InstallPlayerListener(this, 0));
                        builder.setNegativeButton(words.getCancel(), new DialogCancelListener(3));
                        builder.create().show();
                    }
                }
                else
                    Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();

                break;

            case R.id.add_to_favorite_layout:
                // A favourite is refused when the category name contains any of the three
                // substrings, matched on the name as given.
                String categoryNameLower = categoryName;
                if(categoryNameLower.contains("xxx") || categoryNameLower.contains("porn") || categoryNameLower.contains("adult")) {
                    Toast.makeText(this, words.getCant_add_this_movie(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The flag and icon flip at once, and the store update runs by movie name with the
                // new state; FavoriteCallback gets 0 for a removal and 1 for an addition.
                if(isFavorite) {
                    isFavorite = false;
                    favoriteIcon.setImageResource(R.drawable.ic_done_all);
                    favoriteIcon.setColorFilter(getResources().getColor(R.color.gray));

                    TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), false, new FavoriteCallback(this, 0));
                }
                else {
                    isFavorite = true;
                    favoriteIcon.setImageResource(R.drawable.ic_done_all);
                    favoriteIcon.setColorFilter(getResources().getColor(R.color.green));

                    TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), true, new FavoriteCallback(this, 1));
                }

                break;

            case R.id.info_back_btn:
                // Ends like the back key, with RESULT_OK and "type" set to "movie".
                Intent intent = new Intent();
                intent.putExtra("type", "movie");

                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }

    /**
     * Used for M3U entries: fills placeholders, hides the trailer, links the play and favourite
     * focus, and shows an empty cast.
     */
    public void showEmptyInfo() {
        ratingText.setText("N/A");
        genreText.setText("N/A");

        ratingBar.setRating(0);

        releaseDateText.setText("N/A");

        durationText.setText("N/A");

        descriptionText.setText(words.getNo_information());

        addedDateText.setText("N/A");

        trailerLayout.setVisibility(View.GONE);

        playLayout.setNextFocusRightId(R.id.add_to_favorite_layout);
        favoriteLayout.setNextFocusLeftId(R.id.play_movie_btn_layout);

        showCast(new ArrayList<>());
    }

    /**
     * which is the missing player type, 1 or 2, passed to the OK listener; the dialog cannot be
     * dismissed without a choice.
     */
    public void showExternalPlayerDialog(int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        builder.setMessage(words.getWant_external_player());
        builder.setCancelable(false);
        builder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(this, which, 2));
        builder.setNegativeButton(words.getCancel(), new DialogCancelListener(2));
        builder.create().show();
    }
}
