/*
 * Supplies accessibility events, node info and actions for several widget kinds, choosing the
 * behaviour by type and casting target to the class that branch expects. Type 0 treats target as a
 * ViewPager: it reports the pager as scrollable when its adapter holds more than one page, offers
 * forward and backward scroll actions only where the pager can move, and performs them by moving
 * one page. Types 1 to 3 describe toggle-group buttons, checkable image buttons and navigation
 * menu items, and any other node-info type sets a hint on a date-picker node. Pairing a type with
 * a target of another class ends in a ClassCastException.
 */
package app.ui.pager;

import app.accessibility.AccessibilityInfoCompat;
import app.accessibility.CollectionItemInfo;

import app.view.AccessibilityHelper;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

/**
 * Accessibility helper whose behaviour depends on {@code type} and the kind of {@code target}.
 */
public final class DelegateWrapper extends AccessibilityHelper {
    public final int type;
    /**
     * Widget the selected branch works on; its runtime class must match the cast in the branch
     * that type picks.
     */
    public final Object target;

    public DelegateWrapper(int i, Object obj) {
        super();
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Stays false unless the adapter exists and holds more than one page, so a pager with no
        // adapter or a single page is reported as not scrollable.
        boolean scrollable = false;
        switch(type){
            case 0:
                ViewPager pager = (ViewPager) this.target;
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = pager.n;
                if (adapter != null && adapter.getCount() > 1) {
                    scrollable = true;
                }
                accessibilityEvent.setScrollable(scrollable);
                // 4096 is AccessibilityEvent.TYPE_VIEW_SCROLLED; only scroll events get the item
                // count and a from/to index, both set to pager.o, and pager.n is tested again
                // before its count is read.
                if (accessibilityEvent.getEventType() == 4096 && pager.n != null) {
                    accessibilityEvent.setItemCount(pager.n.getCount());
                    accessibilityEvent.setFromIndex(pager.o);
                    accessibilityEvent.setToIndex(pager.o);
                    return;
                }
                return;
            case 2:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // Copies CheckableImageButton.m into the event's checked flag after the base
                // fields are filled.
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).m);
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;

        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityInfoCompat accessibilityInfoCompat) {
        switch(type){
            case 0:
                // The base node info is filled first, so the class name and scroll settings
                // written next replace whatever it set.
                originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityInfoCompat.info);
                accessibilityInfoCompat.setClassName(ViewPager.class.getName());
                ViewPager pager = (ViewPager) this.target;
                PagerAdapter adapter = pager.n;
                accessibilityInfoCompat.setScrollable(adapter != null && adapter.getCount() > 1);
                // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD; each is
                // added only when canScrollHorizontally allows that direction (1 toward later
                // pages, -1 toward earlier ones), so the first page gets no backward action and
                // the last no forward one.
                if (pager.canScrollHorizontally(1)) {
                    accessibilityInfoCompat.addAction(4096);
                }
                if (pager.canScrollHorizontally(-1)) {
                    accessibilityInfoCompat.addAction(8192);
                    return;
                }
                return;
            case 1:
                originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityInfoCompat.info);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                int groupValue = MaterialButtonToggleGroup.t;
                // Index among the group's counted buttons; stays -1 when view is not a
                // MaterialButton or is not found among the children.
                int position = -1;
                if (view instanceof MaterialButton) {
                    int counted = 0;
                    // Counts earlier children that are MaterialButtons and pass c(childIndex)
                    // until view is reached; e.g. if children 0 and 2 pass and view is child 3,
                    // position becomes 2.
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            position = counted;
                            break;
                        }
                        if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                            counted++;
                        }
                    }
                }
                // Reports the button at row 0 of a one-row grid, in column position with a span of
                // 1, passing MaterialButton.w as the first argument.
                accessibilityInfoCompat.setCollectionItemInfo(CollectionItemInfo.obtain(((MaterialButton) view).w, 0, 1, position, 1));
                return;
            case 2:
                AccessibilityNodeInfo accessibilityNodeInfo = accessibilityInfoCompat.info;
                originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                // Writes checkable from n and checked from m straight onto the platform node info.
                accessibilityNodeInfo.setCheckable(checkableImageButton.n);
                accessibilityNodeInfo.setChecked(checkableImageButton.m);
                return;
            case 3:
                AccessibilityNodeInfo menuNodeInfo = accessibilityInfoCompat.info;
                originalDelegate.onInitializeAccessibilityNodeInfo(view, menuNodeInfo);
                // Only checkability is set for this kind, taken from G_3.
                menuNodeInfo.setCheckable(((NavigationMenuItemView) this.target).G_3);
                return;
            default:
                originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityInfoCompat.info);
                com.google.android.material.datepicker.j_2 pickerFragment = (com.google.android.material.datepicker.j_2) this.target;
                // Visibility 0 is View.VISIBLE, so the hint text is chosen by whether m0 is
                // showing, with each string read through m().
                accessibilityInfoCompat.setHintText(pickerFragment.m0.getVisibility() == 0 ? pickerFragment.m().getString(2131951957) : pickerFragment.m().getString(2131951955));
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        switch(type){
            case 0:
                ViewPager pager = (ViewPager) this.target;
                // The base handler gets the first chance; the pager acts only on actions it left
                // unhandled.
                boolean handled = super.performAccessibilityAction(view, action, args);
                if (!handled) {
                    // Forward (4096) moves to pager.o + 1 and backward (8192) to pager.o - 1, each
                    // only if canScrollHorizontally allows that way; any other action, or a
                    // blocked direction, returns false. E.g. with pager.o at 2, a forward action
                    // calls setCurrentItem(3).
                    if (action != 4096) {
                        if (action != 8192 || !pager.canScrollHorizontally(-1)) {
                            return false;
                        }
                        pager.setCurrentItem(pager.o - 1);
                        return true;
                    } else if (!pager.canScrollHorizontally(1)) {
                        return false;
                    } else {
                        pager.setCurrentItem(pager.o + 1);
                        return true;
                    }
                }
                return handled;

            default:
                return super.performAccessibilityAction(view, action, args);


        }
    }
}
