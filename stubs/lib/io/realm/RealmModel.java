// Stand-in for Realm's io.realm.RealmModel: the served Realm library needs its native library
// (librealm-jni.so), which does not load on the JVM, so stubs/lib holds an in-memory Realm.
package io.realm;

/**
 * Marks a class whose objects a Realm stores.
 */
public interface RealmModel {
}
