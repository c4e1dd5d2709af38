/*
 * Lets Glide fetch images through the app's shared OkHttp client instead of its default network
 * stack. The factory takes the client from the HttpClient wrapper once, and every loader and
 * Fetcher it builds uses that same client. Glide asks the loader for each GlideUrl and gets a
 * Fetcher, which starts an asynchronous OkHttp call carrying the URL's headers. The response
 * stream or the error then goes back through Glide's DataCallback. Glide later calls cleanup to
 * close the response body, or cancel to abort a call that is still running.
 */
package app.loader;

import app.http.HttpClient;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lets Glide load image URLs through an OkHttp client, with the URL's headers.
 */
public final class HttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final OkHttpClient client;

    public HttpLoaderFactory(HttpClient httpClient) {
        this.client = httpClient.client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                // The GlideUrl is also the cache key of the load, so two URLs with equal strings
                // and headers share cached results.
                return new LoadData<>(url, new Fetcher(client, url));
            }

            @Override
            public boolean handles(GlideUrl url) {
                // Accepting every model sends all GlideUrl loads through this client.
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    static final class Fetcher implements DataFetcher<InputStream>, Callback {
        private final OkHttpClient client;
        private final GlideUrl url;
        private DataCallback<? super InputStream> callback;
        /**
         * Volatile so that a cancel on another thread sees the call set by loadData; cancel copies
         * it to a local so the null check and the cancel use the same call.
         */
        private volatile Call call;
        private ResponseBody body;

        Fetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            Request.Builder request = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            // The callback is stored before enqueueing because the response methods can run on
            // OkHttp's thread as soon as the call is queued.
            this.callback = callback;
            call = client.newCall(request.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The body is kept so that cleanup can close it after Glide has read the stream;
            // closing it here would cut off the stream handed to onDataReady.
            body = response.body();
            if (response.isSuccessful() && body != null) {
                callback.onDataReady(body.byteStream());
            } else {
                // A non-success status, for example 404, fails the load with the status message
                // and code.
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            // The body is still null when no response arrived, for example after a failure or a
            // cancel.
            if (body != null) {
                body.close();
            }
        }

        @Override
        public void cancel() {
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
