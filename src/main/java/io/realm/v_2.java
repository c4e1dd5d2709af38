package io.realm;

/**
 * Stands in for an unidentified Realm internal whose step TaskRunnable's default branch runs;
 * it and its members keep their compiled names.
 */
public abstract class v_2 {
    public Step m;

    public interface Step {
        void k();
    }
}
