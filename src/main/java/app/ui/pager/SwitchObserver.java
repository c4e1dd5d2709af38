/*
 * Relays DataSetObserver callbacks to one of four targets chosen by type. A ViewPager or a
 * TabLayout receives the same call for both change and invalidation. A list adapter helper has its
 * dataValid flag set to true or false before it notifies its own listeners. Any other type treats
 * target as a popup helper, which is shown again on change only while it is showing and dismissed
 * on invalidation.
 */
package app.ui.pager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.widget.ListAdapterHelper;
import app.widget.PopupMenuHelper;

/**
 * Data set observer that forwards changes to {@code target}, selected by {@code type}.
 */
public final class SwitchObserver extends DataSetObserver {
    public final int type;

    public final Object target;
    public SwitchObserver(int i,Object obj) {
        super();
        this.type = i;
        this.target = obj;
    }
    @Override
    public final void onChanged() {
        switch(type){
            case 0:
                ((ViewPager) this.target).e();
                return;
            case 1:
                ListAdapterHelper listAdapterHelper = (ListAdapterHelper) this.target;
                // dataValid is written before notifying, so listeners that read it during the
                // notification see the new value.
                listAdapterHelper.dataValid = true;
                listAdapterHelper.notifyDataSetChanged();
                return;
            case 2:
                ((TabLayout) this.target).f();
                return;

            default:
                PopupMenuHelper popupMenuHelper = (PopupMenuHelper) this.target;
                // A change re-shows the popup only while it is visible; a hidden popup stays
                // hidden.
                if (popupMenuHelper.popup.isShowing()) {
                    popupMenuHelper.show();
                    return;
                }
                return;

        }
    }

    @Override
    public final void onInvalidated() {
        switch(type){
            case 0:
                ((ViewPager) this.target).e();
                return;
            case 1:
                ListAdapterHelper listAdapterHelper = (ListAdapterHelper) this.target;
                listAdapterHelper.dataValid = false;
                listAdapterHelper.notifyDataSetInvalidated();
                return;
            case 2:
                ((TabLayout) this.target).f();
                return;

            default:
                ((PopupMenuHelper) this.target).dismiss();
                return;

        }
    }
}
