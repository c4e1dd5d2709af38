/*
 * Maps between playback time and byte position using a table of 100 entries. Entry i is the byte
 * offset, on a 0 to 256 scale of dataSize, reached at i percent of durationUs. Method a turns a
 * byte position into microseconds and h turns a time into a position; each interpolates linearly
 * between neighbouring entries and uses 256 past the last one. Without a table, f is false, a
 * returns 0 and h returns dataStart + skipBytes.
 */
package media.seek;

import K0.F_2;

import media.seek.g_2;
import m0.D_2;
import m0.c_2;

public final class TableSeekMap implements g_2 {

    public final long[] seekTable;
    public final long dataEndPosition;
    public final long dataStart;
    public final long durationUs;
    public final long dataSize;
    public final int skipBytes;
    public final int bitrate;

    public TableSeekMap(long dataStart, int skipBytes, long durationUs, int bitrate, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.skipBytes = skipBytes;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // A dataSize of -1 marks an unknown size, and the end position is then -1 too.
        dataEndPosition = dataSize != -1 ? dataStart + dataSize : -1;
    }

    // Maps a byte position to a playback time through the seek table
    @Override
    public final long a(long position) {
        final long relativePos = position - dataStart;

        // Positions within the first skipBytes bytes after dataStart map to time 0.
        if (!f() || relativePos <= skipBytes)
            return 0;

        final long[] table = seekTable;
        c_2.m(table);
        // Example with dataSize 10000, durationUs 100000000 and relativePos 2500: offsetPct is 64.
        // If index is 25, with entries 60 and 70, the result is 25000000 + 0.4 × 1000000 =
        // 25400000.
        final double offsetPct = relativePos * 256d / dataSize;
        final int index = D_2.e(table, (long) offsetPct, true);
        final long leftUsSegment = durationUs * index / 100;
        final long rightUsSegment = durationUs * (index + 1) / 100;
        final long leftPct = table[index];
        final long rightPct = index == 99 ? 256 : table[index + 1];
        // Equal neighbouring entries would divide by zero, so the start of the left segment is
        // returned.
        final double pctDiff = rightPct == leftPct ? 0d : (offsetPct - leftPct) / (rightPct - leftPct);

        return leftUsSegment + Math.round(((rightUsSegment - leftUsSegment) * pctDiff));
    }

    @Override
    public final long d() {
        return dataEndPosition;
    }

    @Override
    public final boolean f() {
        return seekTable != null;
    }

    @Override
    public final K0.D_2 h(long timeUs) {
        if (!f()) {
            final F_2 start = new F_2(0, dataStart + skipBytes);
            return new K0.D_2(start, start);
        }

        final long timeUs0 = D_2.j(timeUs, 0, durationUs); // time into playback in microseconds
        final double elapsedPct = timeUs0 * 100d / durationUs; // time into playback as percentage
        final double offsetPct;

        // Times at or past either end give 0 or 256 directly, so the table is never read at index
        // 100.
        if (elapsedPct <= 0)
            offsetPct = 0;
        else if (elapsedPct >= 100)
            offsetPct = 256;
        else {
            // elapsedPct may have decimal values; interpolate the value between table entries
            final int leftIndex = (int) elapsedPct;
            final long[] table = seekTable;
            c_2.m(table);
            final double leftPct = table[leftIndex];
            final double rightPct = leftIndex == 99 ? 256 : table[leftIndex + 1];
            // Reverse of the example in a: elapsedPct 25.4 with entries 60 and 70 gives 0.4 × 10 +
            // 60 = 64. That makes positionPct 0.25, a position of 2500 in 10000 bytes, before
            // D_2.j is called with skipBytes and dataSize - 1.
            offsetPct = ((elapsedPct - leftIndex) * (rightPct - leftPct)) + leftPct;
        }

        final double positionPct = offsetPct / 256d;
        final long position = D_2.j(Math.round(positionPct * dataSize), skipBytes, dataSize - 1);
        final F_2 point = new F_2(timeUs0, dataStart + position);

        return new K0.D_2(point, point);
    }

    @Override
    public final int i() {
        return bitrate;
    }

    @Override
    public final long j() {
        return durationUs;
    }
}
