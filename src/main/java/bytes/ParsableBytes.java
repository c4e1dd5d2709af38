package bytes;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Stands in for media3's ParsableByteArray as the copied Matroska block parser uses it: data is
 * the backing array itself (a private field of the library class), and the other calls go to a
 * ParsableByteArray over that array.
 */
public final class ParsableBytes {
    public byte[] data;
    private final ParsableByteArray array;

    public ParsableBytes(int limit) {
        array = new ParsableByteArray(limit);
        data = array.getData();
    }

    public void reset(int limit) {
        array.reset(limit);
        data = array.getData();
    }

    public void setPosition(int position) {
        array.setPosition(position);
    }

    public long readUnsignedInt() {
        return array.readUnsignedInt();
    }
}
