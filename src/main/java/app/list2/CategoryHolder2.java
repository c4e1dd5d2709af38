/*
 * Holds a category row's name and count text views, looked up once when the holder is built so
 * binding does no view searches.
 */
package app.list2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryHolder2 extends ViewHolder {
   public final TextView name;
   public final TextView count;

   public CategoryHolder2(View view) {
      super(view);

      this.name = (TextView)view.findViewById(2131428450);
      this.count = (TextView)view.findViewById(2131428419);
   }
}
