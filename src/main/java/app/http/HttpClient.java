package app.http;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client built with the TLS settings of an HttpClientBuilder.
 */
public final class HttpClient {
    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        client = new OkHttpClient.Builder().sslSocketFactory(builder.sslSocketFactory, builder.trustManager).build();
    }
}
