package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Stands in for androidx.core's private API 25 input content info: it wraps the platform
 * InputContentInfo.
 */
public final class ContentDescriptor {
    public final InputContentInfo info;

    public ContentDescriptor(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
