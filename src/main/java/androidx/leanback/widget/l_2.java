package androidx.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the package-private layout params of leanback's GridLayoutManager, under its
 * compiled name.
 */
public class l_2 extends RecyclerView.LayoutParams {
    public l_2(int width, int height) {
        super(width, height);
    }
}
