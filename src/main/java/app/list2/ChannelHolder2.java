/*
 * Holds a channel row's title and icon views; both stay null until the adapter assigns them.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ChannelHolder2 extends ViewHolder {
  public ImageView icon;

  public TextView title;

  public ChannelHolder2(View view) {
    super(view);
  }
}
