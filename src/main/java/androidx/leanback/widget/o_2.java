package androidx.leanback.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import layout.AxisPair;
import state.ViewStateBundle;

/**
 * Stands in for the package-private state of leanback's GridLayoutManager that its grid provider
 * (app.host.MultiTargetListener) and its request-layout runnable (app.ui.pager.TaskRunnable) use.
 * The class and its members without a public counterpart keep their compiled names.
 */
public abstract class o_2 {
    public static final Rect c0 = new Rect();

    public int u;
    public int z;
    public int r;
    public int F;
    public int B;
    public int Q;
    public int G;
    public RecyclerView.Recycler y;
    public RecyclerView.State t;
    public OrientationHelper s;
    public BaseGridView q;
    public Children a;
    public Flow S;
    public AxisPair U;
    public ViewStateBundle Z;
    public m_2 D;

    public abstract View s(int position);

    public abstract void C0(RecyclerView.Recycler recycler, int index, View view);

    public abstract void w0(View view, RecyclerView.Recycler recycler);

    public abstract void B(Rect bounds, View view);

    public abstract void b(View view, int index, boolean disappearing);

    public abstract void S0();

    public abstract void g1(View view);

    public abstract int Z0(int rowIndex);

    public abstract void e1(View view, int rowIndex, int start, int end, int secondaryOffset);

    public abstract void A1();

    public abstract int k1(int moves, boolean preventScroll);

    public abstract boolean c1();

    public abstract int H();

    public abstract boolean R();

    public abstract void B0();

    /** The measured width of a child with its margins. */
    public static int W0(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
    }

    /** The measured height of a child with its margins. */
    public static int V0(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    /** The child list of the layout. */
    public interface Children {
        int k(View view);
    }

    /** The grid of the layout; c is its reversed flow. */
    public abstract static class Flow {
        public boolean c;
    }
}
