// Stand-in for Realm's io.realm.OrderedCollectionChangeSet (in-memory Realm of stubs/lib; the real
// one needs a native library that does not load on the JVM).
package io.realm;

/**
 * What changed in a RealmResults between two notifications, as index ranges.
 */
public interface OrderedCollectionChangeSet {
    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    State getState();

    /** Ranges of the old positions that were removed. */
    Range[] getDeletionRanges();

    /** Ranges of the new positions that were added. */
    Range[] getInsertionRanges();

    /** Ranges of the new positions whose objects may have changed. */
    Range[] getChangeRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "startIndex: " + startIndex + " length: " + length;
        }
    }
}
