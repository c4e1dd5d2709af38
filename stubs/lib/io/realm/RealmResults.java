// Stand-in for Realm's io.realm.RealmResults (in-memory Realm of stubs/lib; the real one needs a
// native library that does not load on the JVM).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.OsCollectionChangeSet;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live result of a query: it runs the query again whenever a transaction has changed the
 * Realm since the last read. Change listeners are called on the Looper of the thread that added
 * them, after each transaction.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private Handler handler;
    private List<E> notifiedRows;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        synchronized (realm.store) {
            if (version != realm.store.version) {
                rows = query.evaluate();
                version = realm.store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Always true: an in-memory Realm is never closed.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Removes every object of the results from the Realm. Returns false when there was none.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        Map<Object, Boolean> doomed = new IdentityHashMap<>();
        for (E object : current) {
            doomed.put(object, Boolean.TRUE);
        }
        synchronized (realm.store) {
            realm.store.table(query.getModelClass()).removeIf(doomed::containsKey);
            rows = new ArrayList<>();
        }
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
            notifiedRows = new ArrayList<>(rows());
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        realm.store.observed.add(this);
    }

    private void removeListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.observed.remove(this);
        }
    }

    /** Called by the store after a transaction. */
    void postChange() {
        handler.post(this::deliverChange);
    }

    /**
     * Compares the rows with those of the last notification. The same objects in the same order
     * are reported as changed in place; otherwise all old rows as removed and all new ones as
     * inserted.
     */
    @SuppressWarnings("unchecked")
    private void deliverChange() {
        if (listeners.isEmpty()) {
            return;
        }
        List<E> current = new ArrayList<>(rows());
        boolean sameObjects = current.size() == notifiedRows.size();
        for (int i = 0; sameObjects && i < current.size(); i++) {
            sameObjects = current.get(i) == notifiedRows.get(i);
        }
        OrderedCollectionChangeSet.Range[] none = new OrderedCollectionChangeSet.Range[0];
        OrderedCollectionChangeSet.Range[] oldRows = notifiedRows.isEmpty() ? none
                : new OrderedCollectionChangeSet.Range[]{new OrderedCollectionChangeSet.Range(0, notifiedRows.size())};
        OrderedCollectionChangeSet.Range[] newRows = current.isEmpty() ? none
                : new OrderedCollectionChangeSet.Range[]{new OrderedCollectionChangeSet.Range(0, current.size())};
        OrderedCollectionChangeSet changeSet = sameObjects
                ? new OsCollectionChangeSet(OrderedCollectionChangeSet.State.UPDATE, none, none, newRows)
                : new OsCollectionChangeSet(OrderedCollectionChangeSet.State.UPDATE, oldRows, newRows, none);
        notifiedRows = current;
        for (Object listener : listeners) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            }
        }
    }
}
