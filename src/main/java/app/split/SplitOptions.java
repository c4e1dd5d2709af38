package app.split;

import com.google.common.base.CharMatcher;

/**
 * Stands in for the private settings of Guava's Splitter that its iterator reads: the trimming
 * matcher and the token limit.
 */
public final class SplitOptions {
    public CharMatcher trimmer;
    public int limit;
}
