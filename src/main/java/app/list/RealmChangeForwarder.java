/*
 * Turns Realm collection change sets into RecyclerView notifications for its RealmAdapter. The
 * initial delivery triggers a full refresh. Later deliveries report removals, then insertions,
 * then changed ranges.
 */
package app.list;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

public final class RealmChangeForwarder implements OrderedRealmCollectionChangeListener {
    public final RealmAdapter owner;

    public RealmChangeForwarder(RealmAdapter owner) {
        this.owner = owner;
    }




    @Override
    public final void onChange(Object t, OrderedCollectionChangeSet changeSet) {
        RealmAdapter obj = owner;
      // State 1 redraws the whole list instead of notifying single ranges.
      if(changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL){
          obj.notifyDataSetChanged();

      }else {

          OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();

          // Removed ranges go from the last one so earlier positions stay valid.
          for (int i = deletions.length - 1; i >= 0; i--) {
              OrderedCollectionChangeSet.Range range = deletions[i];
              obj.notifyItemRangeRemoved(range.startIndex, range.length);
          }

          // Insertions go in ascending order after all removals, matching Realm insertion ranges,
          // which index into the updated collection.
          OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
          int length= insertions.length;
          int count=0;
          while (count < length) {
              OrderedCollectionChangeSet.Range range = insertions[count];
              obj.notifyItemRangeInserted(range.startIndex, range.length);
              count ++;
          }
          // reportMoves gates only the changed-range notifications, and RealmAdapter always sets
          // it to true, so modified rows are always rebound.
          if (obj.reportMoves) {
              OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
              int length1= modifications.length;
              int counter=0;
              while (counter < length1) {
                  OrderedCollectionChangeSet.Range range = modifications[counter];
                  obj.notifyItemRangeChanged(range.startIndex, range.length);
                  counter ++;
              }
          }
      }
    }
}
