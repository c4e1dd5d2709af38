package app.ui.pager;

import app.fragment.PageFragment;

/**
 * Plain mutable record for one page; every field is public and unsynchronized.
 */
public final class PositionState {
    public PageFragment holder;
    public float endOffset;
    public int index;
    public boolean selected;
    public float startOffset;
}
