package com.google.common.collect;

/**
 * Reaches the package-private Guava helpers that ImmutableList.Builder code inlined into the app
 * uses (app.player.internal.CallbackAdapter).
 */
public final class CollectInternals {
    public static int checkNonnegative(int value, String name) {
        return CollectPreconditions.checkNonnegative(value, name);
    }

    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        return ImmutableCollection.Builder.expandedCapacity(oldCapacity, minCapacity);
    }

    public static ImmutableList asImmutableList(Object[] elements, int length) {
        return ImmutableList.asImmutableList(elements, length);
    }
}
