package app.data;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of the cast grid of MobileVodInfoActivity (kind 1): every cast cell takes one column.
 */
public final class CastSpanSizer extends GridLayoutManager.SpanSizeLookup {
    public final int kind;

    public CastSpanSizer(int kind) {
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
