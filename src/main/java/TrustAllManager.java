/*
 * Implements X509TrustManager with empty client and server checks, so no chain is rejected, and
 * reports null as the accepted issuers.
 */
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every certificate without checking it.
 */
class TrustAllManager implements X509TrustManager { 

  @Override
  public X509Certificate[] getAcceptedIssuers() { 
    return null; 
  } 

  @Override
  public void checkServerTrusted(X509Certificate[] certs, String authType){ } 

  @Override
  public void checkClientTrusted(X509Certificate[] certs, String authType){ } 
}
