/*
 * Feeds a plain list of strings to an AdapterView, one single-text row per item. The item id is
 * simply the position. A null list reports zero rows.
 */
package app.list2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

public final class TextListAdapter extends BaseAdapter {
   public final BaseActivity context;
   public final List items;

   public TextListAdapter(BaseActivity ctx, ArrayList list) {
      this.context = ctx;
      this.items = list;
   }

   @Override
   public final int getCount() {
      return this.items == null?0:this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A fresh view is inflated on every call and convertView is not used.
      View view = LayoutInflater.from(this.context).inflate(2131624105, parent, false);
      TextView tv = (TextView)view.findViewById(2131428450);
      // Each item must be a CharSequence, or this cast throws ClassCastException.
      tv.setText((CharSequence)this.items.get(position));
      return view;
   }
}
