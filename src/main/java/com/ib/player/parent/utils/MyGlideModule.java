/*
 * Replaces Glide's network fetching with loaders from HttpLoaderFactory, all built around one
 * HttpClient that is created when Glide registers components. The setup runs in a fixed order.
 * Trust managers come first, from the default TrustManagerFactory, and an SSLContext is
 * initialised with them. A builder then receives that context's socket factory, the first trust
 * manager and a certificate chain cleaner derived from that trust manager.
 */
package com.ib.player.parent.utils;

import app.http.HttpClient;
import app.http.HttpClientBuilder;
import app.loader.HttpLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import okhttp3.internal.platform.Platform;
import kotlin.jvm.internal.Intrinsics;


import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyGlideModule extends AppGlideModule {
    // Image loading goes through an HTTP client with the platform's default trust manager and hostname verifier
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        HttpClient httpClient;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext baseSslContext = SSLContext.getInstance("SSL");
            baseSslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = baseSslContext.getSocketFactory();
            HttpClientBuilder builder = new HttpClientBuilder();
            // The first trust manager is cast to X509TrustManager; if it is another type, the
            // ClassCastException is caught below like any other setup failure.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            Intrinsics.checkNotNullParameter(socketFactory, "sslSocketFactory");
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            if (socketFactory.equals(builder.sslSocketFactory)) {
                trustManager.equals(builder.trustManager);
            }
            builder.sslSocketFactory = socketFactory;
            Platform platform = Platform.get();
            // The chain cleaner is built from the same trust manager that the next line stores, so
            // the cleaner and the socket factory rely on one set of roots.
            builder.certificateChainCleaner = platform.buildCertificateChainCleaner(trustManager);
            builder.trustManager = trustManager;
            httpClient = new HttpClient(builder);
        } catch (Exception e) {
            // Any failure while building the client is rethrown unchecked, so registration stops
            // before the loader swap below.
            throw new RuntimeException(e);
        }

        // replace drops the loaders Glide already has for GlideUrl to InputStream, so URL loads go
        // through this client.
        registry.replace(GlideUrl.class, InputStream.class, new HttpLoaderFactory(httpClient));
    }

    public final void configure() {
        throw null;
    }
}
