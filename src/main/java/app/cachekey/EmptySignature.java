package app.cachekey;

import I1.e;

import java.security.MessageDigest;

public final class EmptySignature implements e {
    public static final EmptySignature EMPTY = new EmptySignature();

    /**
     * Writes nothing, so it adds no bytes to any digest.
     */
    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
