package app.viewcompat;

/**
 * Stands in for androidx ContentInfoCompat as built from its private value interface, whose
 * constructor has no public form.
 */
public final class ContentPayload {
    public final ContentSource source;

    public ContentPayload(ContentSource source) {
        this.source = source;
    }
}
