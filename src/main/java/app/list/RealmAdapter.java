/*
 * Base RecyclerView adapter over a Realm ordered collection that keeps the list in step with
 * database changes. While attached to a RecyclerView it registers a RealmChangeForwarder on the
 * collection and removes it on detach, and setItems moves that registration to a new collection.
 * Only RealmResults can be observed, and a null or invalid collection counts as empty.
 */
package app.list;

import app.text.TextUtils2;

import io.realm.RealmModel;
import io.realm.OrderedRealmCollection;
import io.realm.RealmResults;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmAdapter extends RecyclerView.Adapter {
    /**
     * A single forwarder is created in the constructor and reused for every add and remove, so
     * each removal matches the earlier registration.
     */
    public final RealmChangeForwarder listener;
    /**
     * Both flags are fixed to true by the constructor, so listeners are always managed and changed
     * ranges always forwarded.
     */
    public final boolean reportMoves;
    public final boolean autoUpdate;
    public OrderedRealmCollection collection;

    public RealmAdapter(
            OrderedRealmCollection data
    ) {

        this.collection=data;
        this.autoUpdate=true;

        this.listener=new RealmChangeForwarder(this);
        this.reportMoves=true;
    }
    @Override
    public final int getItemCount() {
        return isDataValid() ? this.collection.size() : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate && isDataValid()) {
            addChangeListener(collection);
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (autoUpdate && isDataValid()) {
            removeChangeListener(collection);
        }
    }

    /**
     * Only RealmResults is accepted; any other collection type throws IllegalArgumentException,
     * and a null col throws NullPointerException from getClass.
     */
    public final void addChangeListener(OrderedRealmCollection col) {
        if (col instanceof RealmResults) {
            RealmResults results = (RealmResults) col;

            if ( listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            // addChangeListener checks that the realm is open and that this thread has a Looper.
            results.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException(
                    "RealmCollection not supported: " + col.getClass());
        }
    }

    public final RealmModel getItem(int index) {
        if (index < 0) {
            throw new IllegalArgumentException(TextUtils2.concat(index, "Only indexes >= 0 are allowed. Input was: "));
        }
        // A position past the end, or any position while the data is null or invalid, yields null
        // instead of throwing.
        return this.collection == null || index >= this.collection.size() || !isDataValid() ? null : (RealmModel) this.collection.get(index);

    }
    public final boolean isDataValid() {
       OrderedRealmCollection coll= this.collection;
        return coll!=null && coll.isValid();
    }
    public final void removeChangeListener(OrderedRealmCollection col) {
        if (col instanceof RealmResults) {
            RealmResults results =  (RealmResults) col;

            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            results.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException(
                    "RealmCollection not supported: " + col.getClass());
        }
    }
    public final void setItems( OrderedRealmCollection data) {

        // The old registration is removed before the field is replaced, because isDataValid reads
        // the current collection.
        if (autoUpdate) {
            if (isDataValid()) {
                removeChangeListener(collection);
            }
            if (data != null) {
                addChangeListener(data);
            }
        }
        this.collection = data;
        // A full refresh follows, since the old and new contents are not compared.
        notifyDataSetChanged();
    }







    }
