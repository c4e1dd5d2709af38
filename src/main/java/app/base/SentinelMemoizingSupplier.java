/*
 * Caches a supplier's first result by using the delegate field itself as the flag: once the result
 * is computed, delegate is swapped for the shared UNSET marker, compared by identity, so the
 * wrapped supplier is no longer referenced.
 */
package app.base;

import app.support.IndexedSupplier;

import com.google.common.base.Supplier;

public final class SentinelMemoizingSupplier implements Supplier {
    public static final IndexedSupplier UNSET = new IndexedSupplier(1);
    /**
     * No constructor sets this field, so it must be assigned before the first get; if it is left
     * null, get throws NullPointerException under the lock.
     */
    public volatile Supplier delegate;
    public Object value;

    @Override
    public final Object get() {
        Supplier current = this.delegate;
        IndexedSupplier unset = UNSET;
        if (current != unset) {
            synchronized (this) {
                if (this.delegate != unset) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // Writing the volatile delegate after value lets an unlocked reader that sees
                    // UNSET also see the value.
                    this.delegate = unset;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object obj = this.delegate;
        if (obj == UNSET) {
            StringBuilder sb2 = new StringBuilder("<supplier that returned ");
            sb2.append(this.value);
            sb2.append(">");
            obj = sb2.toString();
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
