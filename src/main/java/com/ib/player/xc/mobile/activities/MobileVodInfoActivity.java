/*
 * Shows the detail screen for one movie, found by the name passed in the launching intent, and
 * lets the user play it, watch its trailer or toggle it as a favorite. onCreate binds the views,
 * fills the favorite row, and then either shows placeholders or sends an asynchronous info request
 * whose VodInfoCallback leads to loadMovieInfo. loadMovieInfo fills the text fields from movieInfo
 * and, when a TMDB id is present, requests credits that end in setCast. onTouch drives the press
 * colors of five views, and on release it calls playMovie, opens the trailer or requests a
 * favorite change. The methods share the movie, movieInfo, userPrefs and words fields.
 */
package com.ib.player.xc.mobile.activities;

import app.data.CastSpanSizer;
import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;
import app.list.PlayerController;
import app.menu.CategoryFilters;
import app.category.ApiService;
import app.category.TaggedWrapper;
import app.player.handlers.VodFavoriteUpdater;
import app.player.handlers.VodInfoCallback;
import app.player.handlers.YoutubeInstallListener;

import session.AccountSession;
import app.common.DateFormats;

import app.util.AppHelper;
import app.external.ExternalPlayerInfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.ExpandableTextView;
import com.ib.player.xc.model.MovieInfoResponse;
import com.ib.player.xc.model.MovieModel;

import app.base.BaseActivity;
import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import strings.TextUtils2;

import app.external.ExternalPlayerInfo;

import app.image.ImageLoader;

/**
 * Implements OnTouchListener so that one onTouch method serves all five touchable views registered
 * in onCreate, telling them apart by view id.
 */
public class MobileVodInfoActivity extends BaseActivity implements View.OnTouchListener {

    public ImageButton backButton, externalPlayerButton;
    public ImageView posterView, backdropView;
    public String streamId;
    public LinearLayout trailerLayout, playLayout, favoriteLayout;
    public ImageView trailerIcon, playIcon, favoriteIcon;
    public TextView titleView, durationView, releaseDateView,
            genreView, trailerView, playView, favoriteView,
            directorView, directorLabel, castLabel;
    public ExpandableTextView plotView;
    public SimpleRatingBar ratingBar;

    public RecyclerView castRecyclerView;
    public PlayerController castAdapter;
    public String movieName;
    public MovieModel movie;
    public MovieInfoResponse movieInfo;
    /**
     * firstResume lets onResume skip redrawing the favorite row the first time, since onCreate has
     * just drawn it; isDirectUrl selects between the movie's stored URL and a server-built URL and
     * turns off the info request.
     */
    public boolean firstResume = true, isDirectUrl = false;
    public WordModels words = new WordModels();
    public AccountSession userPrefs;
    public static final int sex = 0;
    public String tmdbId= "";
    /**
     * After setCast this holds at most the first 15 cast entries and is the list the cast adapter
     * shows.
     */
    public List castMembers = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only phones are locked to portrait here, but onResume locks portrait on every resume,
        // tablets included.
        if (!DateFormats.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(2131623981);
        AppHelper.init(this);
        userPrefs = new AccountSession(this);
        words = DateFormats.loadWords(this);
        // Any playlist type other than "xc" counts as direct, compared ignoring case, so "XC" is
        // treated like "xc".
        isDirectUrl = !userPrefs.getPlaylistType().equalsIgnoreCase("xc");

        posterView = findViewById(2131427855);
        backdropView = findViewById(2131427851);
        trailerIcon = findViewById(2131427876);
        playIcon = findViewById(2131427858);
        favoriteIcon = findViewById(2131427834);
        backButton = findViewById(2131427478);
        externalPlayerButton = findViewById(2131427505);
        titleView = findViewById(2131428450);
        durationView = findViewById(2131428426);
        releaseDateView = findViewById(2131428485);
        genreView = findViewById(2131428436);
        trailerView = findViewById(2131428478);
        playView = findViewById(2131428456);
        favoriteView = findViewById(2131428432);
        plotView = findViewById(2131428423);
        directorView = findViewById(2131428425);
        directorLabel = findViewById(2131428292);
        castLabel = findViewById(2131428285);
        ratingBar = findViewById(2131428159);
        trailerLayout = findViewById(2131428014);
        playLayout = findViewById(2131427994);
        favoriteLayout = findViewById(2131427974);
        castRecyclerView = findViewById(2131428164);

        // The cast list is a grid of 4 columns.
        castRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts with an empty list; setCast later swaps in the real cast and
        // refreshes it.
        ArrayList castItems = new ArrayList<>();
        CastSpanSizer castHandler = new CastSpanSizer(1);
        PlayerController adapter = new PlayerController(3);
        adapter.items = castItems;
        adapter.context = this;
        adapter.handler = castHandler;
        castAdapter = adapter;
        castRecyclerView.setAdapter(adapter);

        backButton.setOnTouchListener(this);
        externalPlayerButton.setOnTouchListener(this);
        trailerLayout.setOnTouchListener(this);
        playLayout.setOnTouchListener(this);
        favoriteLayout.setOnTouchListener(this);
        trailerView.setText(words.getTrailer());
        playView.setText(words.getPlay());
        directorLabel.setText(words.getDirector());
        castLabel.setText(words.getCast());

        Intent intent = getIntent();
        movieName = intent.getStringExtra("name");
        intent.getStringExtra("category_name");

        // The movie record is looked up by the name extra, and its favorite flag picks the label
        // text and the highlight or white tint for the favorite row.
        movie = TaggedWrapper.getRealmInstance().findMovieByName(movieName);
        if(movie.isIs_favorite()){
            favoriteView.setText(words.getRemove_favorites());
            favoriteIcon.setColorFilter(Color.parseColor("#FFE91E63"));
        }else{
            favoriteView.setText(words.getAdd_to_favorite());
            favoriteIcon.setColorFilter(Color.parseColor("#ffffff"));
        }

        titleView.setText(movie.getName());
        titleView.setSelected(true);
        // streamId is the key for the info request below.
        streamId = movie.getStream_id();

        // For non-xc playlists no request is made and placeholder text is shown, so movieInfo
        // stays null; otherwise the info request uses the stored server, username and password,
        // and VodInfoCallback handles the reply.
        if (isDirectUrl) {
            showNoInformation();
        } else {
            ApiService.create(userPrefs.getServerUrl())
                    .getVodInfo(
                            userPrefs.getUsername(),
                            userPrefs.getPassword(),
                            streamId)
                    .enqueue(new VodInfoCallback(this, 0));
        }
    }
    /**
     * Static and given the activity; it reads activity.movieInfo, so that field must already hold
     * the info response before this is called.
     */
    public static void loadMovieInfo(MobileVodInfoActivity activity){
        activity.plotView.setText(activity.movieInfo.getInfo().getDescription());
        activity.genreView.setText(activity.movieInfo.getInfo().getGenre());
        activity.directorView.setText(activity.movieInfo.getInfo().getDirector());

        String durationSecsStr = activity.movieInfo.getInfo().getDuration_secs();
        String durationFromTime = activity.movieInfo.getInfo().getDuration();

        // A non-empty seconds value overrides the server's duration text, for example "7265"
        // becomes 121 minutes, then 2 hours and 1 minute, shown as "02h 01min"; leftover seconds
        // are dropped and 100 or more hours gives three hour digits.
        if(!durationSecsStr.isEmpty()) {
            try {
                int totalSeconds = Integer.parseInt(durationSecsStr);
                int totalMinutes = totalSeconds / 60;
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;

                String hours2Digit = (hours < 10) ? "0" + hours : hours + "";
                String minutes2Digit = (minutes < 10) ? "0" + minutes : minutes + "";

                StringBuilder result = new StringBuilder();
                result.append(hours2Digit).append("h");
                result.append(" ").append(minutes2Digit).append("min");
                durationFromTime = result.toString();
            } catch (Exception e) {}
        }

        activity.durationView.setText(durationFromTime);

        // Only the year of the release date is shown
        String releaseDate = activity.movieInfo.getInfo().getReleasedate();
        // "2019-05-31" becomes "2019"; text that can't be parsed becomes an empty string, while
        // any other exception leaves the raw value in place.
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            try {
                releaseDate = yearFormat.format(inputFormat.parse(releaseDate));
            } catch (ParseException e) {
                releaseDate = "";
            }
        } catch (Exception e) {}
        activity.releaseDateView.setText(releaseDate);
        activity.ratingBar.setRating(activity.movieInfo.getInfo().getRating());

        // The trailer row is only made visible here, when the info has a non-empty YouTube trailer
        // id.
        if(activity.movieInfo.getInfo().getYoutube_trailer() != null && !activity.movieInfo.getInfo().getYoutube_trailer().isEmpty())
            activity.trailerLayout.setVisibility(View.VISIBLE);

        // The big cover is preferred, falling back to the movie's stream icon when empty; the
        // backdrop view is passed in too.
        ImageLoader.load(activity, activity.posterView,
                activity.movieInfo.getInfo().getCover_big().isEmpty()
                        ? activity.movie.getStream_icon()
                        : activity.movieInfo.getInfo().getCover_big(),
                activity.backdropView
        );

        // TMDB cast loading
        if (!activity.movieInfo.getInfo().getTmdb_id().isEmpty()) {
            activity.tmdbId = activity.movieInfo.getInfo().getTmdb_id();
            // The credits path is the TMDB id followed by the credits query, and it is requested
            // against CategoryFilters.baseUrl(), not the playlist server.
            String creditsUrl = TextUtils2.appendDigit(
                    new StringBuilder(),
                    activity.tmdbId,
                    "/credits?api_key=YOUR_TMDB_API_KEY"
            );

            // The same callback class is used with a second argument of 1 instead of the 0 used
            // for the info request.
            ApiService.create(CategoryFilters.baseUrl())
                    .getMovieCredits(creditsUrl)
                    .enqueue(new VodInfoCallback(activity, 1));

        } else {
            // With no TMDB id the cast is set to an empty list, which leaves the cast grid empty.
            activity.setCast(new ArrayList<>());
        }
    }

    /**
     * Shown for non-xc playlists, where no info is fetched; the rating bar is reset to zero stars.
     */
    public final void showNoInformation(){
        ratingBar.setRating(0.0f);
        durationView.setText("N/A");
        releaseDateView.setText("N/A");
        genreView.setText(words.getNo_information());
        plotView.setText(words.getNo_information());
        directorView.setText(words.getNo_information());
    }

    /**
     * mode is passed on to the OK listener; playMovie passes 1 when VLC is missing and 2 when the
     * chosen external player is missing.
     */
    public final void showInstallPlayerDialog(int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(words.getInstall_external_player());
        String message = words.getWant_external_player();
        builder.setMessage(message);
        // Not cancelable, so the dialog closes only through OK or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(this, mode, 6));
        builder.setNegativeButton(words.getCancel(), new DialogCancelListener(9));
        builder.create().show();
    }
    @Override
    public final void onResume() {
        // Portrait is requested on every resume, tablets included.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On every later resume the favorite label and tint are redrawn from the movie's current
        // flag.
        if(!firstResume) {
            if(movie.isIs_favorite()){
                favoriteView.setText(words.getRemove_favorites());
                favoriteIcon.setColorFilter(Color.parseColor("#FFE91E63"));
            }else{
                favoriteView.setText(words.getAdd_to_favorite());
                favoriteIcon.setColorFilter(Color.parseColor("#ffffff"));
            }
        } else
            firstResume = false;
        super.onResume();
    }

    /**
     * For each view, ACTION_DOWN applies the pressed colors and returns true so the rest of the
     * gesture reaches this listener, and ACTION_UP restores the colors and acts; the three text
     * rows also restore colors on ACTION_CANCEL, and every path other than ACTION_DOWN returns
     * false.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(view.getId() == 2131427478){
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                backButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                backButton.setColorFilter(getResources().getColor(2131100402));
                finish();
            }
        }else if(view.getId() == 2131427505){
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                externalPlayerButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                externalPlayerButton.setColorFilter(getResources().getColor(2131100402));
                playMovie();
            }
        }else if(view.getId() == 2131428014){
            if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                trailerIcon.setColorFilter(getResources().getColor(2131100402));
                trailerView.setTextColor(getResources().getColor(2131099781));
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                trailerIcon.setColorFilter(getResources().getColor(2131099784));
                trailerView.setTextColor(getResources().getColor(2131099785));
                return true;
            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                trailerIcon.setColorFilter(getResources().getColor(2131100402));
                trailerView.setTextColor(getResources().getColor(2131099781));
                // movieInfo is null for non-xc playlists or before the info reply arrives; both
                // that case and an empty trailer id lead to the no-trailer toast.
                if(movieInfo != null) {
                    String youtubeTrailer = movieInfo.getInfo().getYoutube_trailer();
                    if(youtubeTrailer != null && !youtubeTrailer.isEmpty()) {
                        // When a YouTube player is found, the watch URL is opened in that package;
                        // otherwise the user is asked to install one, with mode 1 handed to the
                        // install listener.
                        ExternalPlayerInfo player = AppHelper.findYoutubePlayer(this);
                        if (player != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeTrailer));
                            intent.setPackage(player.packageName);
                            startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Install Youtube Player");
                            builder.setMessage("Do you want to install Youtube Player?");
                            builder.setCancelable(false);
                            builder.setPositiveButton(words.getOk(), new YoutubeInstallListener(this, 1));
                            builder.setNegativeButton(words.getCancel(), new DialogCancelListener(10));
                            builder.create().show();
                        }
                    } else
                        Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
            }
        }else if(view.getId() == 2131427994){
            if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                playIcon.setColorFilter(getResources().getColor(2131100402));
                playView.setTextColor(getResources().getColor(2131099781));
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                playIcon.setColorFilter(getResources().getColor(2131099784));
                playView.setTextColor(getResources().getColor(2131099785));
                return true;
            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                playIcon.setColorFilter(getResources().getColor(2131100402));
                playView.setTextColor(getResources().getColor(2131099781));
                playMovie();
            }
        }else if(view.getId() == 2131427974){
            if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                favoriteIcon.setColorFilter(getResources().getColor(2131100402));
                favoriteView.setTextColor(getResources().getColor(2131099781));
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                favoriteIcon.setColorFilter(getResources().getColor(2131099784));
                favoriteView.setTextColor(getResources().getColor(2131099785));
                return true;
            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                favoriteIcon.setColorFilter(getResources().getColor(2131100402));
                favoriteView.setTextColor(getResources().getColor(2131099781));
                // The favorite state flips: a favorite is requested with false and updater mode 0,
                // any other movie with true and mode 1; the label and tint are not changed here.
                if(movie.isIs_favorite()){
                    TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), false, new VodFavoriteUpdater(this, 0));
                }else{
                    TaggedWrapper.getRealmInstance().requestVodStreams(movie.getName(), true, new VodFavoriteUpdater(this, 1));
                }
            }
        }
        return false;
    }
    /**
     * Direct playlists play the movie's stored URL; xc playlists build one from the server,
     * credentials, stream id and file extension.
     */
    public final String getPlayUrl() {
        if(isDirectUrl)
            return movie.getUrl();
        else
            return DateFormats.buildMovieUrl(
                    userPrefs.getServerUrl(),
                    userPrefs.getUsername(),
                    userPrefs.getPassword(),
                    movie.getStream_id(),
                    movie.getExtension()
            );
    }
    // Player mode 0: built-in player, 1: VLC, 2: chosen external player
    public final void playMovie() {
        // The stored player type picks the branch; any value other than 0, 1 or 2 does nothing.
        int mode = userPrefs.getPlayerType();
        switch (mode) {
            case 0:
                // The built-in player gets only the movie name, not the URL.
                Intent intent = new Intent(this, MobileMoviePlayerActivity.class);
                intent.putExtra("name",movieName);
                startActivity(intent);
                break;

            case 1:
                if (AppHelper.findVlc(this) != null) {

                    Intent vlc = new Intent(Intent.ACTION_VIEW);
                    vlc.setPackage("org.videolan.vlc");
                    vlc.setDataAndTypeAndNormalize(Uri.parse(getPlayUrl()), "video/*");
                    vlc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(vlc);
                } else {
                    showInstallPlayerDialog(1);
                }
                break;

            case 2:
                // Without a chosen external player the install dialog is shown and the method
                // returns before any URL is built.
                ExternalPlayerInfo player = AppHelper.findExternalPlayer(this);
                if (player == null) {
                    showInstallPlayerDialog(2);
                    return;
                }

                String packageName = player.packageName;
                String className = player.className;

                String url = getPlayUrl();

                try {
                    Uri videoUri = Uri.parse(url);
                    Intent outPlayer = new Intent(Intent.ACTION_VIEW);
                    outPlayer.setPackage(packageName);
                    outPlayer.setClassName(packageName, className);
                    // The HLS type "application/x-mpegURL" is sent whatever the movie's extension
                    // is, and an ActivityNotFoundException falls back to the same install dialog.
                    outPlayer.setDataAndType(videoUri, "application/x-mpegURL");
                    startActivity(outPlayer);

                } catch (ActivityNotFoundException e) {
                    showInstallPlayerDialog(2);
                }
                break;
        }
    }
    /**
     * Keeps at most the first 15 entries, so 40 cast members give 15, 3 give 3 and an empty list
     * stays empty; subList returns a view backed by the given list, not a copy.
     */
    public final void setCast(List cast) {
        castMembers = cast.subList(
                0,
                Math.min(cast.size(), 15));

        PlayerController adapter = castAdapter;
        adapter.items = castMembers;
        // The adapter's items are replaced first and refresh runs after, so the grid redraws with
        // the trimmed list.
        adapter.refresh();
    }
}
