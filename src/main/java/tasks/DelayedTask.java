package tasks;

import androidx.fragment.app.Fragment;

import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.model.Season;

import app.guide.ChannelGridFragment;
import app.guide.FilterFragment;

/**
 * Finishes a picker after its closing animation: the picker is dismissed, then the chosen item and
 * its position go to the picker's listener. Code 4 is the season picker (FilterFragment), code 5
 * the category picker (ChannelGridFragment).
 */
public final class DelayedTask implements Runnable {
    public final Fragment target;
    public final Object item;
    public final Integer position;
    public final int code;

    public DelayedTask(Fragment target, Object item, Integer position, int code) {
        this.target = target;
        this.item = item;
        this.position = position;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 4: {
                FilterFragment fragment = (FilterFragment) target;
                fragment.dismiss();
                fragment.responseListener.onSeasonSelected((Season) item, position);
                break;
            }
            default: {
                ChannelGridFragment fragment = (ChannelGridFragment) target;
                fragment.dismiss();
                fragment.listener.onCategorySelected((CategoryModel) item, position);
                break;
            }
        }
    }
}
