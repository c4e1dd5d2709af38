package app.host;

import android.view.View;
import android.widget.ListView;

/**
 * Stands in for the private state of androidx ListViewAutoScrollHelper that its scroll animation
 * runnable reads (TaskRunnable kind 7).
 */
public abstract class AutoScroller {
    public View targetView;
    public ListView listView;
    public ScrollerState scroller;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public abstract boolean shouldAnimate();
}
