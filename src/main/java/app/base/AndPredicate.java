/*
 * Combines a list of Guava predicates into one that holds only when every predicate in the list
 * accepts the input, checking them in list order and stopping at the first rejection.
 */
package app.base;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // An empty list ends the loop at once, so apply returns true for any input; a predicate
        // that throws stops the loop and the exception propagates.
        int i = 0;
        while (true) {
            List list = this.predicates;
            if (i >= list.size()) {
                return true;
            }
            if (!((Predicate) list.get(i)).apply(obj)) {
                return false;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.predicates.equals(((AndPredicate) obj).predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, which keeps hashCode consistent with equals; the fixed
        // offset is added to the list's own hash.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // For predicates p and q this builds "Predicates.and(p,q)", with commas only between
        // entries.
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        for (Object next : this.predicates) {
            if (!first) {
                sb.append(',');
            }
            sb.append(next);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
