package app.player.internal;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stands in for a library-internal value holder (androidx.core's pre-API 25 input content info
 * keeps its content URI, description and link URI in it; Glide's job factories take it as their
 * pool).
 */
public final class TaggedHolder {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public TaggedHolder(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
