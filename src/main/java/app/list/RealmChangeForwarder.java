package app.list;

import A0.G_2;

import C3.i_2;

import io.realm.internal.OsCollectionChangeSet;
import io.realm.o_2;
import io.realm.p_2;

import w1.z_2;

/**
 * Forwards realm change sets to the adapter's notifier. Removals go first, then insertions, then
 * modifications.
 */
public final class RealmChangeForwarder implements p_2 {
    public final RealmAdapter owner;

    public RealmChangeForwarder(RealmAdapter owner) {
        this.owner = owner;
    }




    @Override
    public final void a(Object t, G_2 changeSet) {
        o_2 data = (OsCollectionChangeSet) changeSet.l;
        RealmAdapter obj = owner;
        z_2 notifier = obj.a;
      // State 1 redraws the whole list instead of notifying single ranges.
      if(changeSet.k==1){
          obj.c();

      }else {

          i_2[] deletions = data.a();

          // Removed ranges go from the last one so earlier positions stay valid.
          for (int i = deletions.length - 1; i >= 0; i--) {
              i_2 range = deletions[i];
              notifier.e(range.b, range.c);
          }

          i_2[] insertions = data.d();
          int length= insertions.length;
          int count=0;
          // Insertions go in ascending order, after all removals are applied.
          while (count < length) {
              i_2 range = insertions[count];
              notifier.d(range.b, range.c);
              count ++;
          }
          // Modifications are reported only when the adapter asks for them. RealmAdapter always
          // sets the flag.
          if (obj.reportMoves) {
              i_2[] modifications = data.e();
              int length1= modifications.length;
              int counter=0;
              while (counter < length1) {
                  i_2 range = modifications[counter];
                  notifier.c(range.b, range.c);
                  counter ++;
              }
          }
      }
    }
}
