/*
 * Shows a programme's title, genre and time together with its image, all taken from fields that
 * the caller sets before the view is created. onCreateView binds the views, fills in the texts and
 * has ImageLoader load imageUrl. The details button is handled by ClickAction kind 4.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ib.player.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dialog.DialogHolder;
import app.image.ImageLoader;
import app.list.ClickAction;

public class ProgramInfoDialog extends DialogHolder {

    public String title, genre, imageUrl, time;
    public TextView titleView, genreView, timeView;
    public View detailsButton;

    public RoundedImageView channelLogo;
    public ImageView posterView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_movie_info, container, false);

        titleView = v.findViewById(R.id.title);
        genreView =  v.findViewById(R.id.media_genre);
        timeView = v.findViewById(R.id.extra_info);
        posterView = v.findViewById(R.id.poster);
        channelLogo = v.findViewById(R.id.channel_logo);
        detailsButton =  v.findViewById(R.id.details_button);

        detailsButton.setOnClickListener(new ClickAction(4, this));

        titleView.setText(title);
        genreView.setText(genre);
        timeView.setText(time);
        // ImageLoader receives the single image address together with both the channel logo and
        // the poster view.
        ImageLoader.load(getHostContext(), channelLogo, imageUrl, posterView);

        return v;
    }
}
