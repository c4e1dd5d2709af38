package app.cachekey;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key that combines another key with an int. The digest, equals and hashCode all use both
 * fields, and key must be non-null.
 */
public final class IntSignature implements Key {
    public final int intValue;
    public final Key key;

    public IntSignature(int i, Key key) {
        this.intValue = i;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // ByteBuffer writes big-endian, so 1 adds bytes 00 00 00 01 after the key's bytes.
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
        Key key = this.key;
        return Util.hashCode(key, intValue);
    }
}
