/*
 * Restyles a programme-guide row when it gains or loses focus. Gaining focus sets one background
 * and bold type on both the time and title views. Losing focus sets another background and normal
 * type. Text colors change only for rows whose epg id is not Integer.MAX_VALUE, so separator rows
 * keep the highlight color they received in EpgListAdapter's bind. The adapter's context field
 * must hold a BaseActivity, which is true in EpgListAdapter's mode 0, the only mode that installs
 * this listener.
 */
package app.list2;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.ib.player.xc.model.CatchUpEpg;

public final class EpgFocusListener implements View.OnFocusChangeListener {
    public final CatchUpEpg catchUpEpg;
    public final EpgHolder holder;
    public final EpgListAdapter adapter;

    public EpgFocusListener(EpgListAdapter adapter, EpgHolder holder, CatchUpEpg catchUpEpg) {
        this.adapter = adapter;
        this.holder = holder;
        this.catchUpEpg = catchUpEpg;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        EpgHolder epgHolder = this.holder;
        View view2 = epgHolder.itemView;
        BaseActivity baseActivity = (BaseActivity) this.adapter.context;
        CatchUpEpg epg = this.catchUpEpg;
        Resources resources;
        // The focused branch returns early, so the typeface reset at the end runs only when focus
        // is lost.
        if (z) {
            TextView textView = epgHolder.timeView;
            TextView textView2 = epgHolder.titleView;
            view2.setBackgroundResource(2131099840);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            if (epg.getEpg_id() != 2147483647L) {
                resources = baseActivity.getResources();

                textView2.setTextColor(resources.getColor(2131100406));
                resources = baseActivity.getResources();                
                textView.setTextColor(resources.getColor(2131100406));
            }
            return;
        }
        TextView textView3 = epgHolder.timeView;
        TextView textView4 = epgHolder.titleView;
        view2.setBackgroundResource(2131100402);
        if (epg.getEpg_id() != 2147483647L) {
            resources = baseActivity.getResources();

            textView4.setTextColor(resources.getColor(2131100399));
            resources = baseActivity.getResources();

            textView3.setTextColor(resources.getColor(2131100399));
        }
        textView4.setTypeface(Typeface.DEFAULT);
        textView3.setTypeface(Typeface.DEFAULT);
    }
}
