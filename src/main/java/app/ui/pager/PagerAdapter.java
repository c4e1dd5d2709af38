package app.ui.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

/**
 * Base adapter for the pages shown by a {@link ViewPager}.
 */
public abstract class PagerAdapter {
    public abstract void startUpdate(ViewPager container);

    public abstract void destroyItem(int position, Object object);

    /**
     * Return the number of pages available.
     */
    public abstract int getCount();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract void notifyDataSetChanged();

    /**
     * Enters and leaves this adapter's monitor without doing any other work.
     */
    public final void syncBarrier() {
        // Taking and releasing the monitor makes writes done under this lock by another thread
        // visible to the caller before it continues.
        synchronized(this){}
    }

    public final DataSetObservable mObservable = new DataSetObservable();

}
