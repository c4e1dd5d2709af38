package androidx.customview.widget;

/**
 * Reaches the package-private ViewDragHelper member that its set-idle runnable calls (copied into
 * app.ui.pager.TaskRunnable).
 */
public final class ViewDragHelperInternals {
    public static void setDragState(ViewDragHelper helper, int state) {
        helper.setDragState(state);
    }
}
