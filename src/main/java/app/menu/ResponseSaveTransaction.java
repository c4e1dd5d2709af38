package app.menu;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.w_2;
import io.realm.x_2;

import java.util.Collection;

import retrofit2.Response;

/**
 * The mode picks the class whose table takes the response body: 0 and 1 are EPGChannel, 2 and 3
 * are MovieModel, and 4 and any other value are SeriesModel. StreamCallback uses mode 0 with
 * FavoriteMarkTransaction mode 3, and mode 1 with mode 4, so both sides use EPGChannel.
 */
public final class ResponseSaveTransaction implements w_2 {
    public final int mode;
    public final Response response;

    public ResponseSaveTransaction(Response response, int mode) {
        this.mode = mode;
        this.response = response;
    }

    @Override
    public final void g(x_2 realm) {
        switch (this.mode) {
            case 0:
                realm.H(EPGChannel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
            case 1:
                realm.H(EPGChannel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
            case 2:
                realm.H(MovieModel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
            case 3:
                realm.H(MovieModel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
            case 4:
                realm.H(SeriesModel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
            default:
                realm.H(SeriesModel.class).e().a();
                realm.F((Collection) this.response.body());
                return;
        }
    }
}
