// Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener (in-memory Realm of
// stubs/lib; the real one needs a native library that does not load on the JVM).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
