package app.viewcompat;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stands in for the private builder interface of androidx ContentInfoCompat.
 */
public interface ContentBuilder {
    ContentPayload build();

    void setExtras(Bundle extras);

    void setContentFlags(int flags);

    void setUri(Uri linkUri);
}
