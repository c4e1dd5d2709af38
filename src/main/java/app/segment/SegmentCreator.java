package app.segment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for the library's parcel creator of Segment; it reads the layout that
 * Segment.writeToParcel writes.
 */
public final class SegmentCreator implements Parcelable.Creator<Segment> {
    @Override
    public Segment createFromParcel(Parcel in) {
        long startTimeMs = in.readLong();
        long endTimeMs = in.readLong();
        return new Segment(in.readInt(), startTimeMs, endTimeMs);
    }

    @Override
    public Segment[] newArray(int size) {
        return new Segment[size];
    }
}
