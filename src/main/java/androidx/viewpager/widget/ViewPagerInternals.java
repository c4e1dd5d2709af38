package androidx.viewpager.widget;

/**
 * Reaches the package-private ViewPager members that the pager's own observer and end-scroll
 * runnable call (copied into app.ui.pager).
 */
public final class ViewPagerInternals {
    public static void dataSetChanged(ViewPager pager) {
        pager.dataSetChanged();
    }

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
