package app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.parent.parentmodel.WordModels;

import io.realm.Realm;
import io.realm.RealmModel;

/** View, list, fragment and Realm shortcuts the screens and adapters share. */
public abstract class ViewInflater {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** A linear list in the given orientation (0 horizontal, 1 vertical). */
    public static void setupList(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager unused) {
        return manager.beginTransaction();
    }

    /** Removes a dialog that is already showing, instead of stacking a second one. */
    public static void removeFragment(FragmentTransaction transaction, Fragment fragment, boolean addToBackStack) {
        transaction.remove(fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
    }

    /** The first object of the class whose field equals the value, or null. */
    public static <E extends RealmModel> E findFirst(Realm realm, Class<E> cls, String field, String value) {
        return realm.where(cls).equalTo(field, value).findFirst();
    }

    /** The "no subtitle" message. */
    public static void showToast(WordModels words, Context context, int duration) {
        Toast.makeText(context, words.getNo_subtitle(), duration).show();
    }

    public static void applyTint(Context context, int color, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, color));
    }
}
