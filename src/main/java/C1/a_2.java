package C1;

import android.os.Parcel;
import android.os.Parcelable;

import app.segment.Segment;

/**
 * Stands in for the library's shared parcel creator, under its compiled name; kind picks the
 * class it creates, and kind 24 (the only one the files use) is Segment, read in the layout that
 * Segment.writeToParcel writes.
 */
public final class a_2 implements Parcelable.Creator<Segment> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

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
