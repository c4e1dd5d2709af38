// Stand-in for Realm's io.realm.internal.OsCollectionChangeSet (in-memory Realm of stubs/lib; the
// real one needs a native library that does not load on the JVM).
package io.realm.internal;

import io.realm.OrderedCollectionChangeSet;

/**
 * The change set a RealmResults hands to its OrderedRealmCollectionChangeListeners.
 */
public class OsCollectionChangeSet implements OrderedCollectionChangeSet {
    private final State state;
    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    public OsCollectionChangeSet(State state, Range[] deletions, Range[] insertions, Range[] changes) {
        this.state = state;
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public Range[] getDeletionRanges() {
        return deletions;
    }

    @Override
    public Range[] getInsertionRanges() {
        return insertions;
    }

    @Override
    public Range[] getChangeRanges() {
        return changes;
    }

    public boolean isFirstAsyncCallback() {
        return state == State.INITIAL;
    }
}
