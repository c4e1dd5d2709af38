package io.realm;

/**
 * Stands in for an unidentified Realm internal whose step TaskRunnable's default branch runs;
 * members keep their compiled names.
 */
public abstract class RealmStepTarget {
    public Step m;

    public interface Step {
        void k();
    }
}
