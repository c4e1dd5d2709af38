// Stand-in for Realm's io.realm.OrderedRealmCollection (in-memory Realm of stubs/lib; the real one
// needs a native library that does not load on the JVM).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
