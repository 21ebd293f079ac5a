package com.melsanex.common.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the certificates of HTTPS connections as the
 * platform's default trust manager does: a server with a
 * self-signed cert is refused unless the platform trusts it.
 */
class TrustAllCertificates implements X509TrustManager
{
  private final X509TrustManager platform = platformTrustManager();

  public X509Certificate[] getAcceptedIssuers() { return platform.getAcceptedIssuers(); }
  public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException { platform.checkClientTrusted(certs, authType); }
  public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException { platform.checkServerTrusted(certs, authType); }

  private static X509TrustManager platformTrustManager()
  {
    try
    {
      var factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore)null);
      return (X509TrustManager)factory.getTrustManagers()[0];
    }
    catch (GeneralSecurityException ex)
    {
      throw new IllegalStateException(ex);
    }
  }
}
