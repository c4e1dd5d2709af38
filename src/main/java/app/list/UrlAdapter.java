/*
 * Shows the list of server URL entries, marks the one at selectedIndex and wires each row's click
 * and focus listeners. Rows come from urls, cast to AppInfoModel.UrlModel, and a null list shows
 * no rows.
 */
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

import androidx.recyclerview.widget.RecyclerView;

public final class UrlAdapter extends RecyclerView.Adapter {


    public SelectionCallback listener;
    public int selectedIndex;
    public ArrayList urls;

    @Override
    public final int getItemCount() {
        return this.urls == null ? 0 : this.urls.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vhs, int i) {
        UrlViewHolder holder = (UrlViewHolder) vhs;

        // getIs_protected must not be null, since equalsIgnoreCase is called on it; protected
        // entries show the word Protected in place of their address, and other addresses are
        // hidden when AppHelper.isUrlHidden() is true.
        if (((AppInfoModel.UrlModel) this.urls.get(i)).getIs_protected().equalsIgnoreCase("1")) {

            holder.urlView.setText("Protected");

        } else {
            holder.urlView.setText(((AppInfoModel.UrlModel) this.urls.get(i)).getUrl());
            if (AppHelper.isUrlHidden()) {
                holder.urlView.setVisibility(View.GONE);
            }
        }


        TextView tv = holder.nameView;

        View vc = holder.itemView;

        TextView textView = holder.selectedView;
        tv.setText(((AppInfoModel.UrlModel) this.urls.get(i)).getName());



        // Only the row whose index equals selectedIndex shows the selected marker; for example,
        // selectedIndex 2 marks the third row.
        if(selectedIndex==i){

            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }

        vc.setOnClickListener(new ItemClickListener(this,i,4));



        // The holder is passed as both item and holder, so mode 0 restyles and rescales the same
        // row view.
        vc.setOnFocusChangeListener(new MultiFocusListener(this,i,holder,holder));


    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here, so binding does not repeat findViewById.
        UrlViewHolder holder = new UrlViewHolder(ViewInflater.inflate(parent, R.layout.list_item_server, parent, false));
        holder.nameView=holder.itemView.findViewById(R.id.tv_name);
        holder.urlView=holder.itemView.findViewById(R.id.tv_url);
        holder.selectedView=holder.itemView.findViewById(R.id.selected);
        return holder;
    }
}
