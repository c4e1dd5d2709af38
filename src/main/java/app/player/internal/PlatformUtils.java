/*
 * Static one-line wrappers over platform calls for text layout, layered drawables and runtime
 * permissions. The StaticLayout.Builder helpers configure a builder from obtainLayoutBuilder,
 * which always lays out text from index 0 to end at the given width. The LayerDrawable helpers
 * always act on layer index 1, which must exist.
 */
package app.player.internal;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.ib.player.MainActivity;

public abstract class PlatformUtils {

    public static final void setHyphenationFrequency(StaticLayout.Builder builder, int i) {
        builder.setHyphenationFrequency(i);
    }

    public static final StaticLayout.Builder obtainLayoutBuilder(CharSequence charSequence, int end, TextPaint textPaint, int width) {
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }

    public static final void setLineSpacing(StaticLayout.Builder builder, float multiplier) {
        // The extra spacing is fixed at 0, so only the multiplier changes the line height: 1.5
        // gives one and a half times the normal spacing.
        builder.setLineSpacing(0.0f, multiplier);
    }

    public static final void setMaxLines(StaticLayout.Builder builder, int i) {
        builder.setMaxLines(i);
    }

    public static final void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static final void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static final void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static final void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        layerDrawable.setLayerSize(1, width, height);
    }

    public static final void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Gravity 17 is Gravity.CENTER, which centers layer 1 in its bounds.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for media-location
        // access.
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static void requestStoragePermission(MainActivity mainActivity, String[] permissions) {
        // Request code 124 comes back in the activity's onRequestPermissionsResult, so the result
        // can be matched to this request.
        mainActivity.requestPermissions(permissions, 124);
    }

    public static boolean shouldShowStorageRationale(MainActivity mainActivity) {
        return mainActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
