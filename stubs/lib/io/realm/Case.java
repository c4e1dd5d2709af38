// Stand-in for Realm's io.realm.Case (in-memory Realm of stubs/lib; the real one needs a native
// library that does not load on the JVM).
package io.realm;

/**
 * Whether string conditions tell upper and lower case apart.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
