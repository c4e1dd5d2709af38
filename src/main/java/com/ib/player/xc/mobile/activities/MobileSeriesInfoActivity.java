/*
 * Shows the detail page of one series, found in the Realm store by the "name" intent extra, and
 * starts playback of its episodes. How the page is filled depends on the playlist type. For types
 * other than "xc", the metadata fields get placeholders and the episodes come from the local
 * store, grouped by season. For "xc", the stored series supplies plot, date, cast and rating, and
 * a server request for series info is queued with MultiTargetListener. The fields seasons,
 * episodes and seasonPosition are shared by the play, see-all and season buttons and by
 * playEpisode and getEpisodeUrl, which sends the chosen episode to the built-in player, VLC or
 * another external player according to the session's player type.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.external.ExternalPlayerInfo;

import app.common.DateFormats;
import session.AccountSession;

import app.category.ApiService;
import app.category.TaggedWrapper;

import app.util.AppHelper;
import app.external.ExternalPlayerInfo;

import app.data.DialogCancelListener;
import app.data.ExternalPlayerOkListener;

import app.player.handlers.SeriesInfoResponseListener;
import app.player.handlers.YoutubeInstallListener;
import app.player.handlers.EpisodeClickHandler;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.base.BaseActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.EpisodeAdapter;

import app.guide.FilterFragment;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.ExpandableTextView;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.Season;
import com.ib.player.xc.model.SeriesModel;

import app.host.MultiTargetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileSeriesInfoActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * Set in onCreate from the Realm lookup by name, and read again by the trailer and favorite
	 * buttons.
	 */
	public SeriesModel series;

	public ImageView backdropImage, trailerIcon, playIcon, seasonIcon, favoriteIcon;
	public ImageButton backButton, playButton;
	public TextView titleText, runtimeText, releaseDateText, genreText, trailerLabel, playLabel, favoriteLabel, directorText, castText, directorLabel, castLabel, seeAllLabel, seasonLabel, allEpisodesLabel;
	public ExpandableTextView plotText;
	public SimpleRatingBar ratingBar;
	public LinearLayout trailerButton, playButtonLayout, favoriteButton, seasonButton;
	public RecyclerView episodesList;


	public String seriesId = null;
	/**
	 * Episodes of the shown season, raw-typed and holding EpisodeModel items; null until filled.
	 * playEpisode and getEpisodeUrl index into it directly, so a position must be below its size.
	 */
	public List episodes;
	public String seriesName;

	public EpisodeAdapter episodesAdapter;
	public AccountSession session;

	/**
	 * Season objects for this series; starts empty, so the size checks in onTouch fail until it is
	 * filled.
	 */
	public ArrayList seasons = new ArrayList();
	/**
	 * Index into seasons of the season on screen. It is passed to the season picker as its
	 * selected index and sent with every episode launch.
	 */
	public int seasonPosition = 0;
	/**
	 * Episode index the two play buttons start from, so they always begin with the first episode
	 * of the shown season.
	 */
	public static final int INITIAL_POSITION = 0;

	public WordModels words = new WordModels();
	public boolean isNonXtream = false;
	/**
	 * Filled by loadBackdrop; an empty or null value means no backdrop image is shown.
	 */
	public String backdropUrl = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!DateFormats.isTablet(MobileSeriesInfoActivity.this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_series_info);
		AppHelper.init(MobileSeriesInfoActivity.this);
		
		session = new AccountSession(MobileSeriesInfoActivity.this);
		words = DateFormats.loadWords(MobileSeriesInfoActivity.this);
		// Any type other than "xc", in any case, takes the local-data path below; the session must
		// return a non-null type.
		isNonXtream = !session.getPlaylistType().equalsIgnoreCase("xc");

		backdropImage = findViewById(R.id.backdropImage);
		trailerIcon = findViewById(R.id.trailerIcon);
		playIcon = findViewById(R.id.playIcon);
		seasonIcon = findViewById(R.id.seasonIcon);
		favoriteIcon = findViewById(R.id.favoriteIcon);

		backButton = findViewById(R.id.backButton);
		playButton = findViewById(R.id.playButton);

		seasonLabel = findViewById(R.id.seasonLabel);
		titleText = findViewById(R.id.titleText);
		runtimeText = findViewById(R.id.runtimeText);
		releaseDateText = findViewById(R.id.releaseDateText);
		genreText = findViewById(R.id.genreText);
		trailerLabel = findViewById(R.id.trailerLabel);
		playLabel = findViewById(R.id.playLabel);
		favoriteLabel = findViewById(R.id.favoriteLabel);
		plotText = findViewById(R.id.plotText);
		directorText = findViewById(R.id.directorText);
		castText = findViewById(R.id.castText);
		directorLabel = findViewById(R.id.directorLabel);
		allEpisodesLabel = findViewById(R.id.allEpisodesLabel);
		castLabel = findViewById(R.id.castLabel);
		ratingBar = findViewById(R.id.ratingBar);
		trailerButton = findViewById(R.id.trailerButton);
		playButtonLayout = findViewById(R.id.playButtonLayout);
		favoriteButton = findViewById(R.id.favoriteButton);
		seasonButton = findViewById(R.id.seasonButton);
		episodesList = findViewById(R.id.episodesList);
		seeAllLabel = findViewById(R.id.seeAllLabel);

		// Aseta OnTouchListenerit

		backButton.setOnTouchListener(MobileSeriesInfoActivity.this);
		playButton.setOnTouchListener(MobileSeriesInfoActivity.this);
		trailerButton.setOnTouchListener(MobileSeriesInfoActivity.this);
		playButtonLayout.setOnTouchListener(MobileSeriesInfoActivity.this);
		favoriteButton.setOnTouchListener(MobileSeriesInfoActivity.this);
		seasonButton.setOnTouchListener(MobileSeriesInfoActivity.this);
		seeAllLabel.setOnTouchListener(MobileSeriesInfoActivity.this);

		allEpisodesLabel.setText(words.getAll_episodes());
		seeAllLabel.setText(words.getSee_all());
		trailerLabel.setText(words.getTrailer());
		playLabel.setText(words.getPlay());
		castLabel.setText(words.getCast());
		directorLabel.setText(words.getDirector());

		Intent intent = getIntent();
		seriesName = intent.getStringExtra("name");
		intent.getStringExtra("category_name");

		// The series must exist under this name, because the next line reads its id without a null
		// check.
		series = TaggedWrapper.getRealmInstance().findSeriesByName(seriesName);
		seriesId = series.getSeries_id();

		// The label and icon show the current favorite state: a colour tint when favorite, white
		// otherwise.
		if (series.isIs_favorite()) {
			favoriteLabel.setText(words.getRemove_favorites());
			favoriteIcon.setColorFilter(Color.parseColor("#FFE91E63"));
		} else {
			favoriteLabel.setText(words.getAdd_to_favorite());
			favoriteIcon.setColorFilter(Color.parseColor("#ffffff"));
		}

		titleText.setText(series.getName());
		titleText.setSelected(true);
		// The adapter starts with an empty list, and episodes are pushed into it later with
		// updateSeason.
		episodesAdapter = new EpisodeAdapter(MobileSeriesInfoActivity.this, new ArrayList(), false, seriesName, new EpisodeClickHandler(MobileSeriesInfoActivity.this, 1));
		ViewInflater.setupList(0, episodesList);
		episodesList.setAdapter(episodesAdapter);

		// No metadata is read for these playlists, so every detail field gets a fixed placeholder
		// or the localized "no information" text.
		if (isNonXtream) {
			ratingBar.setRating(0);
			runtimeText.setText("N/A");
			releaseDateText.setText("N/A");
			genreText.setText(words.getNo_information());
			plotText.setText(words.getNo_information());
			directorText.setText(words.getNo_information());
			castText.setText(words.getNo_information());

			// Only the first season is loaded, at index 0, which matches the initial
			// seasonPosition of 0.
			seasons = TaggedWrapper.getRealmInstance().groupEpisodesBySeason(series.getName());
			if (seasons.size() > 0) {
				episodes = ((Season)seasons.get(0)).getEpisodeModels();
				if (episodes != null && episodes.size() > 0) {
                    ((Season)seasons.get(0)).getName();
                    episodesAdapter.updateSeason(0, episodes);
				}
			}
		} else {
			plotText.setText(series.getPlot());
			// Reduces a full date to its year; for example "2019-05-14" is parsed and formatted as
			// "2019". parse reads only a leading match, so trailing text after the date is
			// accepted. A ParseException blanks the text, and any other exception leaves
			// releaseDate unchanged.
			String releaseDate = series.getReleaseDate();
			try {
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
				try {
					releaseDate = outputFormat.format(inputFormat.parse(releaseDate));
				} catch (ParseException e) {
					releaseDate = "";
				}
			} catch (Exception ignored) {
			}
			releaseDateText.setText(releaseDate);
			castText.setText(series.getCast());
			directorText.setText(series.getDirector());
			genreText.setText(series.getGenre());
            ratingBar.setRating(series.getRating());
			// The trailer button is only made visible here; with no YouTube value, it keeps the
			// visibility set in the layout.
			if (series.getYoutube() != null && !series.getYoutube().isEmpty())
				trailerButton.setVisibility(View.VISIBLE);

			// enqueue returns at once; the series-info response is delivered to
			// MultiTargetListener, which is given code 19 and this activity. For "xc" playlists,
			// seasons and episodes are not filled in this method.
			ApiService.create(
					session.getServerUrl()
			).getSeriesInfo(session.getUsername(), session.getPassword(), seriesId)
					.enqueue(new MultiTargetListener(19, MobileSeriesInfoActivity.this));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Runs after onCreate on every resume, so tablets are forced to portrait as well.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	// -------------------------------------------------------------------------
	// Nappi logiikka
	// -------------------------------------------------------------------------
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Each button follows the same pattern: DOWN applies the pressed colours and returns true
		// to receive the rest of the gesture, UP restores the colours and runs the action, and
		// where handled, CANCEL restores the colours only.
		switch (view.getId()) {
			case R.id.backButton:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					backButton.setColorFilter(getResources().getColor(R.color.white));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					backButton.setColorFilter(getResources().getColor(R.color.themeFocus));
					finish();
				}
				break;

			case R.id.playButton:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					playButton.setColorFilter(getResources().getColor(R.color.white));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					playButton.setColorFilter(getResources().getColor(R.color.themeFocus));
					// Requires at least one season and one episode, so playEpisode's reads of
					// seasons and episodes at index 0 stay in range.
					if (seasons != null && seasons.size() > 0 && episodes != null && episodes.size() > 0) {
						playEpisode(INITIAL_POSITION);
					}
				}
				break;

			case R.id.trailerButton:
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					trailerIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					trailerLabel.setTextColor(getResources().getColor(R.color.write));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					trailerIcon.setColorFilter(getResources().getColor(R.color.white));
					trailerLabel.setTextColor(getResources().getColor(R.color.lightGray));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					trailerIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					trailerLabel.setTextColor(getResources().getColor(R.color.write));
					if (series.getYoutube() != null) {
						String url = series.getYoutube();

						if (url != null && !url.isEmpty()) {
                            ExternalPlayerInfo youtubeApp = AppHelper.findYoutubePlayer(MobileSeriesInfoActivity.this);

                            if (youtubeApp != null) {
								Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url));
								youtubeIntent.setPackage(youtubeApp.packageName);
								startActivity(youtubeIntent);
							} else {
								// When no YouTube player is found, a dialog that cannot be
								// cancelled asks to install one, using YoutubeInstallListener with
								// code 0 for OK.
								AlertDialog.Builder builder = new AlertDialog.Builder(MobileSeriesInfoActivity.this);
								builder.setTitle("Install Youtube Player");
								builder.setMessage("Do you want to install Youtube Player?");
								builder.setCancelable(false);
								builder.setPositiveButton(words.getOk(), new YoutubeInstallListener(MobileSeriesInfoActivity.this, 0));
								builder.setNegativeButton(words.getCancel(), new DialogCancelListener(7));
								builder.create().show();
							}
						} else Toast.makeText(MobileSeriesInfoActivity.this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
					} else Toast.makeText(MobileSeriesInfoActivity.this, words.getNo_trailer(), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.playButtonLayout:
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					playIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					playLabel.setTextColor(getResources().getColor(R.color.write));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					playIcon.setColorFilter(getResources().getColor(R.color.white));
					playLabel.setTextColor(getResources().getColor(R.color.lightGray));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					playIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					playLabel.setTextColor(getResources().getColor(R.color.write));
					if (seasons != null && seasons.size() > 0 && episodes != null && episodes.size() > 0) {
						playEpisode(INITIAL_POSITION);
					}
				}
				break;

			case R.id.favoriteButton:
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					favoriteIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					favoriteLabel.setTextColor(getResources().getColor(R.color.write));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					favoriteIcon.setColorFilter(getResources().getColor(R.color.white));
					favoriteLabel.setTextColor(getResources().getColor(R.color.lightGray));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					favoriteIcon.setColorFilter(getResources().getColor(R.color.themeFocus));
					favoriteLabel.setTextColor(getResources().getColor(R.color.write));
					// The request asks for the opposite of the current state: false when already
					// favorite (listener code 4) and true otherwise (code 5). The label and icon
					// are not changed here.
					if (series.isIs_favorite()) {
						TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), false, new SeriesInfoResponseListener(MobileSeriesInfoActivity.this, 4));
					} else {
						TaggedWrapper.getRealmInstance().requestSeriesStreams(series.getName(), true, new SeriesInfoResponseListener(MobileSeriesInfoActivity.this, 5));
					}
				}
				break;

			case R.id.seeAllLabel:
				if (event.getAction() == MotionEvent.ACTION_CANCEL)
					seeAllLabel.setTextColor(getResources().getColor(R.color.green));
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					seeAllLabel.setTextColor(getResources().getColor(R.color.lightGray));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					seeAllLabel.setTextColor(getResources().getColor(R.color.green));
					if (seasons != null && seasons.size() > 0 && episodes != null && episodes.size() > 0) {
						// For "xc", the episode list is stored on the session before launch; for
						// other types, EpisodeActivity receives only the names and the season
						// position.
						if (!isNonXtream) session.setEpisodes(episodes);
						Intent nextActivity = new Intent(MobileSeriesInfoActivity.this, EpisodeActivity.class);
						nextActivity.putExtra("series_name", seriesName);
						nextActivity.putExtra("season_name", ((Season)seasons.get(seasonPosition)).getName());
						nextActivity.putExtra("season_pos", seasonPosition);
						startActivity(nextActivity);
					}
				}
				break;

			case R.id.seasonButton:
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					seasonIcon.setColorFilter(getResources().getColor(R.color.green));
					seasonLabel.setTextColor(getResources().getColor(R.color.green));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					seasonIcon.setColorFilter(getResources().getColor(R.color.lightGray));
					seasonLabel.setTextColor(getResources().getColor(R.color.lightGray));
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					seasonIcon.setColorFilter(getResources().getColor(R.color.green));
					seasonLabel.setTextColor(getResources().getColor(R.color.green));
					// Toggles the season picker: if a fragment tagged "season_group" is present it
					// is removed, otherwise a FilterFragment is shown with all seasons, the
					// current index and the series name. The picker reports back through
					// SeriesInfoResponseListener with code 6.
					if (seasons != null && seasons.size() > 0) {
						FragmentManager manager = getSupportFragmentManager();
						FragmentTransaction transaction = ViewInflater.beginTransaction(manager, manager);
						Fragment channelFragment;
						if ((channelFragment = manager.findFragmentByTag("season_group")) != null) {
							ViewInflater.removeFragment(transaction, channelFragment, false);
						} else {
							FilterFragment fragment = new FilterFragment();
							fragment.items = seasons;
							fragment.selectedIndex = seasonPosition;
							fragment.title = seriesName;
							fragment.responseListener = new SeriesInfoResponseListener(MobileSeriesInfoActivity.this, 6);
							fragment.show(manager, "season_group");
						}
					}
				}
				break;
		}
		return false;
	}

	/**
	 * Returns the stored URL for non-"xc" playlists. For "xc" it builds the URL from the server
	 * address, the credentials and the episode's id and container extension. The position must be
	 * a valid index into episodes.
	 */
	public final String getEpisodeUrl(int position) {
		if (isNonXtream) {
			return ((EpisodeModel)episodes.get(position)).getUrl();
		} else {
			return DateFormats.buildEpisodeUrl(session.getServerUrl(), session.getUsername(), session.getPassword(), ((EpisodeModel)episodes.get(position)).getId(), ((EpisodeModel)episodes.get(position)).getContainer_extension());
		}
	}

	/**
	 * Accepts "backdrop_path" either as an array, taking its first item, or as a plain string. For
	 * example, {"backdrop_path":["u"]} gives "u", and {"backdrop_path":"u"} fails getJSONArray and
	 * falls back to getString. Invalid JSON gives "", and a missing key leaves the previous value.
	 */
	public final void loadBackdrop(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("backdrop_path")) {
				try {
					JSONArray backdropPathArray = jsonObject.getJSONArray("backdrop_path");
					backdropUrl = backdropPathArray.getString(0);
				} catch (Exception e) {
					try {
						backdropUrl = jsonObject.getString("backdrop_path");
					} catch (Exception e2) {
						backdropUrl = "";
					}
				}
			}
		} catch (Exception e) {
			backdropUrl = "";
		}

		if (backdropUrl != null && !backdropUrl.isEmpty()) {
			backdropImage.setVisibility(View.VISIBLE);
			// Glide is given the application context, so the image request is not tied to this
			// activity.
			Glide.with(getApplicationContext()).load(backdropUrl).into(backdropImage);
		}
	}

	/**
	 * The paged-stream request with listener code 3 is sent before any player is chosen, so it
	 * runs for every player type, including types outside 0 to 2, which do nothing else.
	 */
	public final void playEpisode(int position) {
		TaggedWrapper.getRealmInstance().requestPagedStreams(seriesName, true, seasonPosition, position, new SeriesInfoResponseListener(MobileSeriesInfoActivity.this, 3));

		switch (session.getPlayerType()) {
			case 0:
				if (!isNonXtream) {
					// For "xc", the episode list goes through the session;
					// MobileEpisodePlayerActivity otherwise gets only the positions and names from
					// the extras.
					session.setEpisodes(episodes);
				}

				Intent intent = new Intent(this, MobileEpisodePlayerActivity.class);
				intent.putExtra("season_pos", seasonPosition);
				intent.putExtra("position", position);
				intent.putExtra("series_name", seriesName);
				intent.putExtra("season_name", ((Season)seasons.get(seasonPosition)).getName());
				startActivity(intent);
				break;

			case 1:
				if (AppHelper.findVlc(MobileSeriesInfoActivity.this) != null) {
					String urlString = getEpisodeUrl(position);
					((EpisodeModel)episodes.get(position)).getTitle();

					// VLC Player Intent
					Uri videoUri = Uri.parse(urlString);
					Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
					vlcIntent.setPackage("org.videolan.vlc");
					// setDataAndTypeAndNormalize lower-cases the URI scheme and the MIME type
					// before VLC receives them.
					vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
					vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(vlcIntent);
				} else {
					// When VLC is not found, the install dialog is shown with player type 1.
					showInstallPlayerDialog(1);
				}
				break;

			case 2:

				ExternalPlayerInfo externalApp = AppHelper.findExternalPlayer(MobileSeriesInfoActivity.this);
				if (externalApp == null) {
					showInstallPlayerDialog(2);
					return;
				}

				String packageName = externalApp.packageName;
				String activityName = externalApp.className;

				String actualUrl = getEpisodeUrl(position);

				try {
					Uri uri = Uri.parse(actualUrl);
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setPackage(packageName);
					// An explicit component is set from the package and class that AppHelper
					// found, and the stream is labelled as HLS with "application/x-mpegURL".
					intent2.setClassName(packageName, activityName);
					intent2.setDataAndType(uri, "application/x-mpegURL");
					startActivity(intent2);
				} catch (ActivityNotFoundException ignored) {

				}
				break;
		}
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it, so the user must choose. OK passes
	 * playerType to ExternalPlayerOkListener with code 5; Cancel uses DialogCancelListener with
	 * code 8.
	 */
	public final void showInstallPlayerDialog(int playerType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MobileSeriesInfoActivity.this);
		builder.setTitle(words.getInstall_external_player());
		builder.setMessage(words.getWant_external_player());
		builder.setCancelable(false);
		builder.setPositiveButton(words.getOk(), new ExternalPlayerOkListener(MobileSeriesInfoActivity.this, playerType, 5));
		builder.setNegativeButton(words.getCancel(), new DialogCancelListener(8));
		builder.create().show();
	}
}
