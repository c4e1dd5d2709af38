/*
 * Text view that, after applying a text appearance, also applies a line height taken from that
 * appearance when a theme flag allows it. resolveDimension reads the size from the appearance's
 * styled attributes, following a theme attribute reference when the value is one.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import b5.d_2;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The line height of the appearance is only applied when this boolean theme attribute is set.
        if (d_2.H(context, 2130969947, true)) {
            TypedArray array = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
            // Index 1 is tried first, and index 2 only if index 1 gives no size.
            int lineHeight = resolveDimension(getContext(), array, 1, 2);
            array.recycle();
            // A result of -1 means neither index produced a size, so the current line height
            // stays.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    /**
     * Tries each index in order and stops at the first non-negative size, returning -1 when all
     * fail or no index is given. For example, if index 1 is unset it gives -1, so index 2 is read;
     * if that holds 24 px, 24 is returned.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... attrs) {
        int result = -1;
        for (int i = 0; i < attrs.length && result < 0; i++) {
            int attr = attrs[i];
            TypedValue val = new TypedValue();
            // A value that refers to a theme attribute must be looked up in the current theme; a
            // plain dimension is read directly.
            if (typedArray.getValue(attr, val) && val.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {val.data});
                result = array.getDimensionPixelSize(0, -1);
                // Each temporary TypedArray is recycled right after its size is read.
                array.recycle();
            } else {
                result = typedArray.getDimensionPixelSize(attr, -1);
            }
        }
        return result;
    }
}
