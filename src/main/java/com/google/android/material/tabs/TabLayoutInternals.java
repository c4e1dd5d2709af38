package com.google.android.material.tabs;

/**
 * Reaches the package-private TabLayout member that its pager-adapter observer calls (copied into
 * app.ui.pager.SwitchObserver).
 */
public final class TabLayoutInternals {
    public static void populateFromPagerAdapter(TabLayout tabLayout) {
        tabLayout.populateFromPagerAdapter();
    }
}
