package app.viewcompat;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Stands in for the private builder interface of androidx ContentInfoCompat.
 */
public interface ContentBuilder {
    ContentInfoCompat build();

    void setExtras(Bundle extras);

    void setContentFlags(int flags);

    void setUri(Uri linkUri);
}
