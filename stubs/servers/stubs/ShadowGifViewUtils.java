// Stand-in for the native GIF decoder of android-gif-drawable, which has no JVM library: a Robolectric shadow that
// takes the path a device takes for a resource that is not a GIF (the plain drawable is shown).
package stubs;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
