package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder holding an icon, a title and a subtitle.
 */
public final class ItemHolder extends ViewHolder {

  public ImageView iconView;

  public TextView titleView;

  public TextView subtitleView;

  /**
   * The fields start null. Whoever creates the holder must assign them before binding.
   */
  public ItemHolder(View view) {
    super(view);
  }
}
