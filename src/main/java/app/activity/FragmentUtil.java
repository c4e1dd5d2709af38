package app.activity;

/**
 * Stands in for the activity whose back-press runnable calls the framework's back handling
 * (TaskRunnable kind 21).
 */
public abstract class FragmentUtil {
    public abstract void superOnBackPressed();

    public static void dispatch(FragmentUtil activity) {
        activity.superOnBackPressed();
    }
}
