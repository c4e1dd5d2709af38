// Stand-in for Realm's io.realm.RealmObject (in-memory Realm of stubs/lib; the real one needs a
// native library that does not load on the JVM).
package io.realm;

/**
 * Base class of the stored models. Objects returned by a query are the stored objects themselves,
 * so their setters change the stored data.
 */
public abstract class RealmObject implements RealmModel {
}
