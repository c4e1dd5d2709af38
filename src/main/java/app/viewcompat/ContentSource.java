package app.viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Stands in for the private value interface of androidx ContentInfoCompat.
 */
public interface ContentSource {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getSource2();

    int getFlags2();
}
