package app.ref;

/**
 * Stands in for the library-internal reference type that ReferenceCleaner takes off its queue.
 */
public interface CleanupReference {
}
