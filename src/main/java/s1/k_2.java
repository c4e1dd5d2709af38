package s1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for media3 PlayerControlView's private settings row holder (SettingViewHolder), which
 * app.list2.EpgListAdapter mode 1 builds. Members without a public counterpart keep their compiled
 * names: u = main text, v = sub text, w = icon.
 */
public final class k_2 extends RecyclerView.ViewHolder {
    public final TextView u;
    public final TextView v;
    public final ImageView w;

    public k_2(PlayerControlView owner, View itemView) {
        super(itemView);
        u = itemView.findViewById(androidx.media3.ui.R.id.exo_main_text);
        v = itemView.findViewById(androidx.media3.ui.R.id.exo_sub_text);
        w = itemView.findViewById(androidx.media3.ui.R.id.exo_icon);
    }
}
