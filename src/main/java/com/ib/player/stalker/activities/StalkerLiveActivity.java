/*
 * Prepares the live playback screen. After the shared helpers and words are loaded, it sets the
 * PlayerView's resize mode and styles its subtitles with the colors and size that AccountSession
 * holds.
 */
package com.ib.player.stalker.activities;

import app.base.BaseActivity;
import androidx.media3.ui.CaptionStyleCompat;
import session.AccountSession;
import app.common.DateFormats;
import app.util.AppHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.ib.player.R;
import com.ib.player.parent.view.LiveVerticalGridView;

public class StalkerLiveActivity extends BaseActivity {

    public PlayerView playerView;
    public AccountSession settings;


    public StalkerLiveActivity() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stalker_live);
        AppHelper.init(this);
        this.settings = new AccountSession(this);
        DateFormats.loadWords(this);
        ConstraintLayout constraintLayout = findViewById(R.id.main);
        this.playerView = findViewById(R.id.exo);
        this.playerView.setResizeMode(3);
        // Embedded styles are turned off so that the caption style set below controls the text and
        // background colors, rather than styling carried in the stream.
        this.playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // settings must hold parseable color strings. The trailing arguments give a transparent
        // window, no edge and the default typeface.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.parseColor(this.settings.getSubtitleTextColor()), Color.parseColor(this.settings.getSubtitleBackgroundColor()), 0, 0, 0, null);
        // The size from settings is applied in scaled pixels, so it follows the user's font scale.
        this.playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, this.settings.getSubtitleSize());
        this.playerView.getSubtitleView().setStyle(captionStyle);
        TextView clock = findViewById(R.id.clock);
        LiveVerticalGridView playlistGrid = findViewById(R.id.categories);
        LiveVerticalGridView channelGrid = findViewById(R.id.channels);
    }
}
