/*
 * Immutable time range in milliseconds paired with a speed divisor, which can be compared, hashed,
 * printed and written to a Parcel. The constructor rejects ranges whose start is not before the
 * end. equals, hashCode and toString all use the same three fields.
 */
package app.segment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import androidx.media3.common.util.Assertions;

public final class Segment implements Parcelable {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public Segment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // Throws IllegalArgumentException unless start is below end, so every Segment spans at
        // least 1 ms; for example, (1, 500, 500) is rejected.
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    public static final Creator<Segment> CREATOR = new C1.a_2(24);

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Segment.class != obj.getClass()) {
            return false;
        }
        Segment other = (Segment) obj;
        return this.startTimeMs == other.startTimeMs
                && this.endTimeMs == other.endTimeMs
                && this.speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
        // Boxes the three fields into an array, so segments that are equal on all three get equal
        // hashes.
        return Arrays.hashCode(new Object[] {startTimeMs, endTimeMs, speedDivisor});
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        return "Segment: startTimeMs=" + startTimeMs
                + ", endTimeMs=" + endTimeMs
                + ", speedDivisor=" + speedDivisor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as start, end, then divisor, and reading must follow this order.
        dest.writeLong(this.startTimeMs);
        dest.writeLong(this.endTimeMs);
        dest.writeInt(this.speedDivisor);
    }
}
