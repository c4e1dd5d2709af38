package app.support;

import com.google.common.base.Supplier;

/**
 * Stands in for Guava's private sentinel supplier of Suppliers.memoize (it marks a memoizing
 * supplier whose value is already computed); it is never asked for a value.
 */
public final class IndexedSupplier implements Supplier {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        throw new IllegalStateException();
    }
}
