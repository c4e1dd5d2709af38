package app.menu;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.EpisodeModel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.w_2;
import io.realm.x_2;

import java.util.List;

/**
 * The mode picks the model classes: 0 is EPGChannel, 1 is MovieModel, and any other value is both
 * EpisodeModel and SeriesModel. items is passed to realm.F after those classes are handled.
 */
public final class ClearTableTransaction implements w_2, m0.o_2 {
    public final int mode;
    public final List items;

    public ClearTableTransaction(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void g(x_2 realm) {
        switch (this.mode) {
            case 0:
                realm.H(EPGChannel.class).e().a();
                realm.F(this.items);
                return;
            case 1:
                realm.H(MovieModel.class).e().a();
                realm.F(this.items);
                return;
            default:
                realm.H(EpisodeModel.class).e().a();
                realm.H(SeriesModel.class).e().a();
                realm.F(this.items);
                return;
        }
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void invoke(Object innerClasses) {
    }

    /**
     * Fixes mode at 3, which takes the default branch of g. The first argument is not kept.
     */
    public ClearTableTransaction(s0.b_2 innerClasses, List items) {
        this.mode = 3;
        this.items = items;
    }
}
