/*
 * Realm transaction that replaces one stored table with the list carried in a Retrofit response
 * body. Modes 0 and 1 replace channels, 2 and 3 movies, and 4 and any other value series; each
 * pair does identical work. StreamCallback uses modes 0 and 1, and only after checking that the
 * body is non-null.
 */
package app.menu;

import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.xc.model.MovieModel;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Realm;

import java.util.Collection;

import retrofit2.Response;

public final class ResponseSaveTransaction implements Realm.Transaction {
    public final int mode;
    /**
     * Its body is cast to Collection and inserted as is, so a body that is not a collection fails
     * the cast.
     */
    public final Response response;

    public ResponseSaveTransaction(Response response, int mode) {
        this.mode = mode;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                // The delete and the insert commit together; an empty body list leaves the channel
                // table empty.
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
            case 1:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
            case 2:
                // Movie modes 2 and 3 follow the same delete-then-insert order.
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
            case 3:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
            case 4:
                // The series modes leave episode rows untouched, unlike the series branch of
                // ClearTableTransaction.
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
            default:
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insert((Collection) this.response.body());
                return;
        }
    }
}
