/*
 * Sorts candidates by descending FormatScorer score: compare returns score(b) − score(a), so a
 * candidate scored 1 comes before one scored 0.
 */
package app.player.internal;

import java.util.Comparator;

public final class FormatScoreComparator implements Comparator {

    public final FormatScorer scorer;

    public FormatScoreComparator(FormatScorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        FormatScorer organizer = this.scorer;
        return organizer.scoreFormat(obj2) - organizer.scoreFormat(obj);
    }
}
