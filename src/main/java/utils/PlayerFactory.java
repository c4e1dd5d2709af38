package utils;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * The players' media3 factories: the HTTP source for streams and DRM requests, the data source
 * for local and remote URIs, and the renderers.
 */
public final class PlayerFactory {
    private static DataSource.Factory httpFactory;
    private static DataSource.Factory dataSourceFactory;

    public static synchronized DataSource.Factory buildRequestFactory(Context context) {
        if (httpFactory == null) {
            httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        }
        return httpFactory;
    }

    public static synchronized DataSource.Factory buildDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), buildRequestFactory(context));
        }
        return dataSourceFactory;
    }

    /** With preferExtension, extension renderers (such as an FFmpeg audio decoder) come first. */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtension) {
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(preferExtension
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }
}
