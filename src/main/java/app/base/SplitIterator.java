/*
 * Lazily splits a character sequence into strings at each character that the separator matcher
 * (splitter.target) matches, trims each piece with the trimmer matcher and honours a piece limit.
 * hasNext does the work and parks the piece in pendingToken; next hands it out and resets state,
 * so the following hasNext scans on from offset. Pieces are cut one at a time, so the sequence is
 * read only as far as the caller consumes.
 */
package app.base;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import app.host.MultiTargetListener;
import app.internal.StringBuilders;
import app.split.SplitOptions;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator {
    public final CharSequence sequence;
    public final MultiTargetListener splitter;
    // 1 = token ready, 2 = not computed yet, 3 = done, 4 = computing
    public int state = 2;
    /**
     * Index where the next scan starts, or -1 once the last piece has been cut.
     */
    public int offset = 0;
    public final CharMatcher trimmer;
    /**
     * Counts down once per piece; when it reaches 1, the next piece runs to the end of the
     * sequence. A starting value below 1 never reaches 1, so splitting is then unbounded.
     */
    public int limit;
    public String pendingToken;

    public SplitIterator(MultiTargetListener multiTargetListener, SplitOptions options, CharSequence charSequence) {
        this.splitter = multiTargetListener;
        this.trimmer = (CharMatcher) options.trimmer;
        this.limit = options.limit;
        this.sequence = charSequence;
    }

    @Override
    public final boolean hasNext() {
        String str;
        int end;
        int i = this.state;
        // A reentrant hasNext during computation fails fast instead of reading a half-updated
        // offset.
        if (i == 4) {
            throw new IllegalStateException();
        }
        // Branches on StringBuilders.ordinal of the state: 0 means a piece is already waiting, 2
        // means the sequence is used up, and anything else computes the next piece.
        switch (StringBuilders.ordinal(i)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                this.state = 4;
                int start = this.offset;
                while (true) {
                    int from = this.offset;
                    if (from == -1) {
                        this.state = 3;
                        str = null;
                        break;
                    } else {
                        CharMatcher separator = (CharMatcher) this.splitter.target;
                        CharSequence charSequence = this.sequence;
                        Preconditions.checkPositionIndex(from, charSequence.length());
                        int index = from;
                        while (true) {
                            if (index >= charSequence.length()) {
                                end = -1;
                                break;
                            } else if (separator.matches(charSequence.charAt(index))) {
                                end = index;
                                break;
                            } else {
                                index++;
                            }
                        }
                        // With no separator before the end, the piece runs to the sequence end and
                        // offset becomes -1, so the following call finishes. For "a," the second
                        // call starts at 2, finds nothing and yields an empty string, so a
                        // trailing separator gives an empty last piece.
                        if (end == -1) {
                            int length = this.sequence.length();
                            this.offset = -1;
                            end = length;
                        } else {
                            this.offset = end + 1;
                        }
                        if (this.offset == start) {
                            int next = this.offset + 1;
                            this.offset = next;
                            if (next > this.sequence.length()) {
                                this.offset = -1;
                            }
                        } else {
                            CharSequence charSequence2 = this.sequence;
                            // Trimming moves start and end inward; with a space trimmer and a ','
                            // separator, "a, b" yields "a" and then "b", because the space at
                            // index 2 is skipped.
                            while (start < end && this.trimmer.matches(charSequence2.charAt(start))) {
                                start++;
                            }
                            while (end > start && this.trimmer.matches(charSequence2.charAt(end - 1))) {
                                end--;
                            }
                            // At limit 1 the rest of the sequence, separators included, forms this
                            // last piece; with limit 2, "a,b,c" gives "a" and then "b,c".
                            if (this.limit == 1) {
                                end = charSequence2.length();
                                this.offset = -1;
                                while (end > start && this.trimmer.matches(charSequence2.charAt(end - 1))) {
                                    end--;
                                }
                            } else {
                                this.limit--;
                            }
                            str = charSequence2.subSequence(start, end).toString();
                            break;
                        }
                    }
                }
                this.pendingToken = str;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to the not-computed state makes the next hasNext cut a fresh piece;
            // pendingToken is cleared so the iterator holds no reference to a string it has handed
            // out.
            this.state = 2;
            String str = this.pendingToken;
            this.pendingToken = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
