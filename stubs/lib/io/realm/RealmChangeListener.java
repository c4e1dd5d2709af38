// Stand-in for Realm's io.realm.RealmChangeListener (in-memory Realm of stubs/lib; the real one
// needs a native library that does not load on the JVM).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
