package com.melsanex.common.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * When connecting to an HTTPS endpoint, you may need 
 * to connect to a server that has a self-signed cert.
 * In Java that is not allowed, because they are not 
 * trusted. Here we provide a simple way to turn off
 * validation. 
 */
class TrustAllCertificates implements X509TrustManager
{
  /**
   * Accepts every client and server certificate chain without checks; getAcceptedIssuers returns
   * null rather than a list.
   */
  public X509Certificate[] getAcceptedIssuers() { return null; }
  public void checkClientTrusted(X509Certificate[] certs, String authType) { }
  public void checkServerTrusted(X509Certificate[] certs, String authType) {  }
}
