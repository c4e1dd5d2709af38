package com.ib.player.parent.utils;

import app.http.HttpClient;
import app.http.HttpClientBuilder;
import app.loader.HttpLoaderFactory;
import app.platform.ImageLoaderModule;
import app.platform.TlsPlatform;
import app.runtime.Checks;


import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyGlideModule extends ImageLoaderModule {
    // Image loading goes through an HTTP client with the platform's default trust manager and hostname verifier
    @Override
    public final void registerComponents(Context context, b_2 glide, i_2 registry) {
        HttpClient httpClient;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext baseSslContext = SSLContext.getInstance("SSL");
            baseSslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = baseSslContext.getSocketFactory();
            HttpClientBuilder builder = new HttpClientBuilder();
            // Only the first trust manager is used. If it is not an X509TrustManager, the cast
            // throws and the catch below rethrows it.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            Checks.checkNotNull(socketFactory, "sslSocketFactory");
            Checks.checkNotNull(trustManager, "trustManager");
            if (socketFactory.equals(builder.sslSocketFactory)) {
                trustManager.equals(builder.trustManager);
            }
            builder.sslSocketFactory = socketFactory;
            TlsPlatform platform = TlsPlatform.current;
            // The chain cleaner is built from the same trust manager that is stored on the
            // builder, so the two must be changed together.
            builder.certificateChainCleaner = platform.buildCertificateChainCleaner(trustManager);
            builder.trustManager = trustManager;
            httpClient = new HttpClient(builder);
        } catch (Exception e) {
            // Any setup failure stops registration with an unchecked exception instead of falling
            // back to another client.
            throw new RuntimeException(e);
        }

        registry.k(new HttpLoaderFactory(httpClient));
    }

    @Override
    public final void configure() {
        throw null;
    }
}
