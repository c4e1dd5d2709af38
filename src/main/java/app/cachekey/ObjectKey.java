/*
 * Wraps an object as a key whose equality and hash come straight from that object and whose digest
 * input is the object's toString text.
 */
package app.cachekey;

import I1.e;

import e2.h;

import java.security.MessageDigest;

public final class ObjectKey implements e {
    public final Object object;

    public ObjectKey(Object obj) {
        h.c(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        // The digest bytes come from toString, so two unequal objects with the same text write
        // identical bytes here.
        messageDigest.update(object.toString().getBytes(e.a));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
