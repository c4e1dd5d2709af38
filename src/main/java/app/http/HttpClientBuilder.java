package app.http;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * The TLS settings of an HttpClient, set field by field (OkHttp's builder keeps these fields to
 * itself and sets them through sslSocketFactory(factory, trustManager)).
 */
public final class HttpClientBuilder {
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public CertificateChainCleaner certificateChainCleaner;
}
