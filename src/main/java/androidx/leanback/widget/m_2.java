package androidx.leanback.widget;

/**
 * Stands in for the private pending-move smooth scroller of leanback's GridLayoutManager, under
 * its compiled name.
 */
public abstract class m_2 {
    public o_2 u;
    public boolean s;
    public int t;
    public int a;
    public Host b;

    public abstract void h();

    /** The recycler view that runs the scroller, with its layout. */
    public abstract static class Host {
        public o_2 w;
    }
}
