package app.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.SelectionCallback;
import app.util.AppHelper;
import app.view.ViewInflater;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;

import java.util.ArrayList;

import w1.X_2;
import w1.y_2;

public final class UrlAdapter extends y_2 {


    public SelectionCallback listener;
    public int selectedIndex;
    public ArrayList urls;

    @Override
    public final int a() {
        // A null list shows zero rows.
        return this.urls == null ? 0 : this.urls.size();
    }


    @Override
    public final void f(X_2 vhs, int i) {
        UrlViewHolder holder = (UrlViewHolder) vhs;

        // Only an is_protected value of "1", in any case, hides the URL behind the word
        // "Protected".
        if (((AppInfoModel.UrlModel) this.urls.get(i)).getIs_protected().equalsIgnoreCase("1")) {

            holder.urlView.setText("Protected");

        } else {
            holder.urlView.setText(((AppInfoModel.UrlModel) this.urls.get(i)).getUrl());
            if (AppHelper.isUrlHidden()) {
                holder.urlView.setVisibility(View.GONE);
            }
        }


        TextView tv = holder.nameView;

        View vc = holder.a;

        TextView textView = holder.selectedView;
        tv.setText(((AppInfoModel.UrlModel) this.urls.get(i)).getName());



        // Recycled holders may still show the marker, so every non-selected row hides it
        // explicitly.
        if(selectedIndex==i){

            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }

        vc.setOnClickListener(new ItemClickListener(this,i,4));



        // The holder is passed as both arguments because mode 0 reads the row view from each.
        vc.setOnFocusChangeListener(new MultiFocusListener(this,i,holder,holder));


    }


    @Override
    public final X_2 g(ViewGroup parent) {
        UrlViewHolder holder = new UrlViewHolder(ViewInflater.inflate(parent, R.layout.list_item_server, parent, false));
        // Views are looked up once per holder, not on every bind.
        holder.nameView=holder.a.findViewById(R.id.tv_name);
        holder.urlView=holder.a.findViewById(R.id.tv_url);
        holder.selectedView=holder.a.findViewById(R.id.selected);
        return holder;
    }
}
