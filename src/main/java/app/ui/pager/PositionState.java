/*
 * Mutable holder pairing a Fragment with an index, a selection flag and start and end offsets.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;

public final class PositionState {
    public Fragment holder;
    public float endOffset;
    public int index;
    public boolean selected;
    public float startOffset;
}
