package app.list2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder holding a poster, an icon, a title and a subtitle.
 */
public final class PosterHolder2 extends ViewHolder {

  public RoundedImageView poster;

  public ImageView iconView;

  public TextView title;

  public TextView subtitle;

  /**
   * All four views start null and must be assigned by the creator before any binding reads them.
   */
  public PosterHolder2(View view) {
    super(view);
  }
}
