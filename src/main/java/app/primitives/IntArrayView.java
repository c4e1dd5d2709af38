/*
 * A fixed-size List of Integer backed by the slice [start, end) of an int array; reads and set go
 * straight to that array and nothing is copied. Positions passed in or returned are relative to
 * start, and the array index is always start plus the position. subList makes another view over
 * the same array.
 */
package app.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;

import codec.CodecUtils;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object o) {
        return o instanceof Integer && CodecUtils.indexOf(((Integer) o).intValue(), start, end, array) != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IntArrayView) {
            IntArrayView other = (IntArrayView) o;
            int sz = size();
            if (other.size() != sz) {
                return false;
            }
            for (int i = 0; i < sz; i++) {
                // Each side is offset by its own start, so views at different offsets, or over
                // different arrays, can still be equal.
                if (array[start + i] != other.array[other.start + i]) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(o);
    }

    @Override
    public final Object get(int position) {
        Preconditions.checkElementIndex(position, size());
        return array[start + position];
    }

    @Override
    public final int hashCode() {
        // This uses the same formula as List.hashCode over Integer values: for [1, 2] the result
        // is (1*31+1)*31+2 = 994.
        int result = 1;
        for (int i = start; i < end; i++) {
            result = (result * 31) + array[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof Integer) {
            int i = ((Integer) o).intValue();
            int result = CodecUtils.indexOf(i, start, end, array);
            // The helper's hit is an array index, so start is subtracted: with start 2 and a match
            // at array index 5, the answer is 3.
            return result >= 0 ? result - start : -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int i = ((Integer) o).intValue();
            int pos = end - 1;
            while (true) {
                // The scan runs down from end - 1, and falling below start means there is no
                // match.
                if (pos < start) {
                    pos = -1;
                    break;
                }
                if (array[pos] == i) {
                    break;
                }
                pos--;
            }
            return pos >= 0 ? pos - start : -1;
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object element) {
        Integer value = (Integer) element;
        Preconditions.checkElementIndex(index, size());
        int[] iArr = array;
        int i = start + index;
        int oldValue = iArr[i];
        // This writes into the shared array, so any view over that range and the array's holder
        // see the change; a null element fails at intValue.
        iArr[i] = value.intValue();
        return Integer.valueOf(oldValue);
    }

    @Override
    public final int size() {
        return end - start;
    }

    @Override
    public final List subList(int startIndex, int endIndex) {
        Preconditions.checkPositionIndexes(startIndex, endIndex, size());
        // An empty range yields Collections.EMPTY_LIST, so views built here always hold at least
        // one element, which isEmpty and toString assume.
        if (startIndex == endIndex) {
            return Collections.EMPTY_LIST;
        }
        // The bounds are relative to this view: with start 3, subList(1, 4) covers array indexes
        // [4, 7).
        return new IntArrayView(this.start + startIndex, this.start + endIndex, array);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[').append(array[start]);
        int i = start + 1;
        while (i < end) {
            builder.append(", ").append(array[i]);
            i++;
        }
        return builder.append(']').toString();
    }
}
