/*
 * Pairs an int with a wrapped key. Its digest input is the wrapped key's contribution followed by
 * the int, and equality needs both parts to match.
 */
package app.cachekey;

import I1.e;

import e2.o_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntSignature implements e {
    public final int intValue;
    public final e key;

    public IntSignature(int i, e key) {
        this.intValue = i;
        this.key = key;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        key.a(messageDigest);
        // ByteBuffer is big-endian by default, so a value of 1 is written as the bytes 00 00 00
        // 01, after the wrapped key's input.
        byte[] array = ByteBuffer.allocate(4).putInt(intValue).array();
        messageDigest.update(array);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntSignature) {
            IntSignature other = (IntSignature) o;
            return intValue == other.intValue && key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        e key = this.key;
        return o_2.g(intValue, key);
    }
}
