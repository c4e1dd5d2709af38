/*
 * Turns a list of category models into RecyclerView rows showing each category's name and a count
 * of entries found for it. The count is the size of a query result from
 * TaggedWrapper.getRealmInstance(): showCount picks whether movies or series are queried, and
 * ascending is passed to either query. Each bind gives the row new focus and click listeners
 * carrying this adapter, the item and its position. The row at selectedPosition gets one text
 * color and every other row another.
 */
package app.list2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ib.player.parent.parentmodel.CategoryModel;

import java.util.List;

import app.base.BaseActivity;
import app.listener.CategoryListener;
import app.category.TaggedWrapper;
import app.list.MultiFocusListener;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.view.ViewInflater;

public final class CategoryAdapter2 extends Adapter {
   public final BaseActivity activity;
   public final boolean showCount;
   public final CategoryListener listener;
   public final boolean ascending;
   /**
    * May be null, in which case getItemCount reports zero rows and no row is bound; the
    * constructor keeps the caller's list itself rather than a copy.
    */
   public List categories;
   /**
    * Only read during bind, so rows already on screen keep their colors until they are bound
    * again.
    */
   public int selectedPosition;

   public CategoryAdapter2(BaseActivity act, List items, int selected, boolean asc, boolean showCount, CategoryListener listener) {
      this.activity = act;
      this.categories = items;
      this.listener = listener;
      this.selectedPosition = selected;
      this.showCount = showCount;
      this.ascending = asc;
   }

   @Override
   public final int getItemCount() {
      return this.categories == null?0:this.categories.size();
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      CategoryHolder2 vh = (CategoryHolder2)holder;
      CategoryModel item = (CategoryModel)this.categories.get(position);
      TextView name = vh.name;
      View itemView = vh.itemView;
      TextView count = vh.count;
      name.setText(item.getName());
      if(this.showCount) {
         // The flag chooses the query, not whether a count appears: true counts movies, false
         // counts series, both with an empty string, the ascending flag and 0. Prefixing "" makes
         // the int a String, since TextView.setText(int) would read it as a resource id.
         count.setText("" + TaggedWrapper.getRealmInstance().queryMoviesByCategorySort(item, "", this.ascending, 0).size());
      } else {
         count.setText("" + TaggedWrapper.getRealmInstance().querySeriesByCategorySort(item, "", this.ascending, 0).size());
      }

      // Listeners are rebuilt on every bind so a recycled holder's listeners carry this row's item
      // and position, not those of its previous row.
      itemView.setOnFocusChangeListener(new MultiFocusListener(this, item, position, vh, 5));
      itemView.setOnClickListener(new ItemClickListener(this, position, item, 8));
      // Both branches set both colors so a recycled holder never keeps the selected color from an
      // earlier row.
      if(this.selectedPosition == position) {
         name.setTextColor(this.activity.getResources().getColor(2131100409));
         count.setTextColor(this.activity.getResources().getColor(2131100409));
      } else {
         name.setTextColor(this.activity.getResources().getColor(2131100406));
         count.setTextColor(this.activity.getResources().getColor(2131100406));
      }

   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, 2131624088, parent, false);
      return new CategoryHolder2(view);
   }
}
