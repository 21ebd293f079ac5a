/*
 * Wraps HttpURLConnection for simple HTTP calls that return the response body, and adds UTF-8 URL
 * encoding and Base64 helpers. Most GET methods funnel into get(url, extraParams, headers, cookie,
 * timeout), and most POST overloads into post(boolean, ...), which writes form parameters and an
 * optional body. Each request method sets only a read timeout, copies the header map onto the
 * connection and reads the body with CommonUtil.readString. On failure the helpers close what they
 * opened, read the HTTP status through getResponseCode, log it and throw MWException with the
 * status and an ErrorCodes value. installTrustAllSocketFactory swaps the process-wide HTTPS socket
 * factory and returns the old one.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ErrorCodes;
import com.melsanex.common.MWException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class UrlEncoder
{
  /**
   *  Connect to a URL built through a URI.
   *  Returns null if the URL is malformed.
   *
   *  @see HttpURLConnection
   */
  public static HttpURLConnection connect(String url) throws IOException
  {
    try
    {
      // Parsing through URI first catches strings with bad URI syntax, which is the null case; a
      // string that parses but is not absolute makes toURL throw IllegalArgumentException, which
      // is not caught here.
      var uri = new URI(url);
      // openConnection does not contact the server yet, and the cast expects an http or https URL.
      var conn = (HttpURLConnection)uri.toURL().openConnection();
      return conn;
    }
    catch (URISyntaxException ex)
    {
      CommonUtil.logger.warning("NetUtil::connect() bad url: "+url);
      ex.printStackTrace();
      return null;
    }
  }



  /**
   * Builds a TLS SSLContext whose only trust manager is a TrustAllCertificates, which passes every
   * check to the platform's default X509 trust manager, and makes its factory the default for
   * HttpsURLConnection instances created afterwards in this JVM. Hand the returned factory to
   * HttpsURLConnection.setDefaultSSLSocketFactory to restore the earlier state. If building the
   * context fails, the default stays unchanged and the old factory is still returned.
   */
  public static SSLSocketFactory installTrustAllSocketFactory()
  {
    // Captured before the swap, so the caller gets the previous factory and not the new one.
    SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    var trustAllCerts = new TrustManager[] { new TrustAllCertificates() };
    try
    {
      var sc = SSLContext.getInstance("TLS");
      sc.init(null, trustAllCerts, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }
    catch (Exception ex)
    {}
    return oldFactory;
  }

  /**
   * Returns only the first line of the response from a fixed address, or null if the response is
   * empty; no timeout is set for this request.
   */
  public static String getExternalIp() throws IOException
  {
    var u = new URL("https://www.whatismyip.org/");
    var br = new BufferedReader(new InputStreamReader(u.openStream()));
    String s = br.readLine();
    return s;
  }


  /**
  * @param urlString  The complete URL including query params (eg. ?foo=bar&bar=foo)
  * @param postParams Nullable map of parameters
  * @return The response string.
  * @throws MWException If there is an HTTP error
  */
  public static String post(String urlString, Map postParams, int timeout)
  {
    // No headers and no raw body; the parameters travel as the form-encoded request body.
    return post(urlString, null, postParams, null, timeout);
  }

  public static String post(String urlString, Map postParams, int timeout, boolean includeParamsForPostAsQuery)
  {
    return post(urlString, null, postParams, null, timeout, includeParamsForPostAsQuery);
  }

  public static String postWithQuery(String urlString, Map headers, Map postParams, String requestBody, int timeout)
  {
    return post(true, urlString, headers, postParams, requestBody, timeout, true);
  }

  public static String postWithoutQuery(String urlString, Map headers, Map postParams, String requestBody, int timeout)
  {
    return post(false, urlString, headers, postParams, requestBody, timeout, true);
  }

  public static String post(String urlString, Map headers, Map postParams, String requestBody, int timeout)
  {
    return post(urlString, headers, postParams, requestBody, timeout, true);
  }

  public static String post(String urlString, Map headers, Map postParams, String requestBody, int timeout, boolean includeParamsForPostAsQuery)
  {
    return post(true, urlString, headers, postParams, requestBody, timeout, includeParamsForPostAsQuery);
  }

  /**
   * Sends a POST whose body is the non-null entries of postParams as name=value pairs joined by &,
   * in the map's iteration order, with values URL-encoded in UTF-8 and names written as they are,
   * followed directly by requestBody in UTF-8. For example {a: "x y", b: null} with body "z"
   * writes a=x+y and then z with no separator between them. Returns the response body, and
   * failures surface as MWException.
   */
  public static String post(boolean includeQueryParams, String urlString, Map headers, Map postParams, String requestBody, int timeout, boolean includeParamsForPostAsQuery)
  {
    // The query string built here is not used for the request
    String url = urlString;
    if (includeParamsForPostAsQuery && postParams != null)
    {
      var first = true;
      Iterator it = postParams.keySet().iterator();
      while (it.hasNext())
      {
        var key = (String)it.next();
        if (first)
        {
          url += "?";
          first = false;
        }
        else
          url += "&";
        url += key + "=" + CommonUtil.stringValue(postParams.get(key));
      }
    }
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    try
    {
      var u = new URL(urlString);
      httpconn = (HttpURLConnection)u.openConnection();
      // Only the read timeout is set; connecting uses the connection's default connect timeout.
      httpconn.setReadTimeout(timeout);
      httpconn.setRequestMethod("POST");
      httpconn.setDoInput(true);
      // Output must be enabled before getOutputStream below, which would otherwise throw.
      httpconn.setDoOutput(true);

      if (headers != null)
      {
        var it = headers.keySet().iterator();
        while (it.hasNext())
        {
          var key = (String)it.next();
          // Header values must be Strings; any other type fails the cast and ends in MWException.
          httpconn.setRequestProperty(key, (String)headers.get(key));
        }
      }

      DataOutputStream wr = null;
      try
      {
        // getOutputStream opens the connection, so the method and all headers have to be set
        // before this line.
        wr = new DataOutputStream(httpconn.getOutputStream());
        if (postParams != null)
        {
          var params = "";
          var first = true;
          Iterator it = postParams.keySet().iterator();
          while (it.hasNext())
          {
            var name = (String)it.next();
            // Values must be Strings here; null values are skipped instead of being sent as empty.
            var value = (String)postParams.get(name);
            if (value != null)
            {
              value = URLEncoder.encode(value, "UTF-8");
              if (first) first = false;
              else params += "&";
              params += name + "=" + value;
            }
          }
          // writeBytes writes one byte per char, which holds the encoded values because URL
          // encoding leaves only ASCII.
          wr.writeBytes(params.toString());
        }
        if (requestBody != null)
        {
          wr.write(requestBody.getBytes("UTF-8"));
        }
      }
      finally
      {
        // Closing the output stream completes the request body before the response is read.
        if (wr != null)
        {
          wr.flush();
          wr.close();
        }
      }

      // The cast expects getContent to yield an InputStream; any other result fails the cast and
      // takes the error path.
      conn = (InputStream)httpconn.getContent();
      var response = CommonUtil.readString(conn);
      conn.close();
      httpconn.disconnect();
      return response;
    }
    catch (Exception ex)
    {
      try
      {
        if (conn != null) conn.close();
        if (httpconn != null) httpconn.disconnect();
      }
      catch (Exception e1)
      {
        CommonUtil.logger.warning("NetUtil::post() "+e1.getMessage());
      }
      // getResponseCode gives null when no status can be read, for example when the URL was
      // malformed and httpconn is still null.
      var cc = getResponseCode(httpconn);
      CommonUtil.logger.info("POST Error: response code: "+cc+" "+ex.getMessage());
      // sneakyThrow lets the MWException leave this method, which declares no throws clause.
      throw sneakyThrow(new MWException(ex, getResponseCode(httpconn), ErrorCodes.E_HTTP_POST, urlString, ex.getMessage()));
    }
  }

  /**
   * POST to the URL (its parameters in the query) with the session cookie; as getWithCookie.
   */
  public static String post(String urlString, Map headers, String cookie, int timeout) throws MWException
  {
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    try
    {
      var url = new URL(urlString);
      httpconn = (HttpURLConnection)url.openConnection();
      httpconn.setReadTimeout(timeout);
      httpconn.setRequestMethod("POST");
      httpconn.setDoInput(true);
      // No output stream is opened in this method, so the request carries no body; because the
      // cookie is set before the header loop, a headers entry named Cookie replaces it.
      httpconn.setRequestProperty("Cookie", cookie);

      if (headers != null)
      {
        var it = headers.keySet().iterator();
        while (it.hasNext())
        {
          var key = (String)it.next();
          httpconn.setRequestProperty(key, (String)headers.get(key));
        }
      }

      // getContent sends the request and reads the response.
      conn = (InputStream)httpconn.getContent();
      var response = CommonUtil.readString(conn);
      conn.close();
      httpconn.disconnect();
      return response;
    }
    catch (Exception ex)
    {
      try
      {
        if (conn != null)
          conn.close();
        if (httpconn != null)
          httpconn.disconnect();
      }
      catch (Exception e1) { }
      var cc = getResponseCode(httpconn);
      CommonUtil.logger.info("POST Error: response code: "+cc+" "+ex.getMessage()+" url: "+urlString);
      throw new MWException(ex, getResponseCode(httpconn), ErrorCodes.E_HTTP_POST, urlString, ex.getMessage());
    }
  }

  /**
   * Posts only the raw body, with no form parameters, as UTF-8 bytes; a null body sends an empty
   * POST, and each header value must be a String.
   */
  public static String postBody(String urlString, Map headers, String body, int timeout) throws MWException
  {
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    try
    {
      var url = new URL(urlString);
      httpconn = (HttpURLConnection)url.openConnection();
      httpconn.setReadTimeout(timeout); 
      httpconn.setRequestMethod("POST");
      httpconn.setDoInput(true);
      httpconn.setDoOutput(true);

      if (headers != null)
      {
        var it = headers.keySet().iterator();
        while (it.hasNext())
        {
          var key = (String)it.next();
          httpconn.setRequestProperty(key, (String)headers.get(key));
        }
      }

      DataOutputStream wr = null;
      try
      {
        wr = new DataOutputStream(httpconn.getOutputStream());
        if (body != null)
        {
          wr.write(body.getBytes("UTF-8"));
        }
      }
      finally
      {
        if (wr != null)
        {
          wr.flush();
          wr.close();
        }
      }

      // As in post, the body is read as an InputStream and the connection is closed only after it
      // has been read in full.
      conn = (InputStream)httpconn.getContent();
      var response = CommonUtil.readString(conn);
      conn.close();
      httpconn.disconnect();
      return response;
    }
    catch (Exception ex)
    {
      try
      {
        if (conn != null)
          conn.close();
        if (httpconn != null)
          httpconn.disconnect();
      }
      catch (Exception e1) { }
      var cc = getResponseCode(httpconn);
      CommonUtil.logger.info("POST Error: response code: "+cc+" "+ex.getMessage());
      throw new MWException(ex, getResponseCode(httpconn), ErrorCodes.E_HTTP_POST, urlString, ex.getMessage());
    }
  }

  /**
   * The connection is not disconnected after a successful request.
   */
  public static String postKeepAlive(String urlString, Map headers, Map postParams, String requestBody, int timeout) throws MWException
  {
    return postNoDisconnect(false, urlString, headers, postParams, requestBody, timeout, true);
  }
  
  /**
   * Sends the same request as post(boolean, ...), but on success it neither closes the response
   * stream nor disconnects; only the error path does both. Unlike post, requestBody goes out
   * through writeBytes, which keeps only the low eight bits of each char, where post writes UTF-8
   * bytes.
   */
  public static String postNoDisconnect(boolean includeQueryParams, String urlString, Map headers, Map postParams, String requestBody, int timeout, boolean includeParamsForPostAsQuery) throws MWException
  {
    // The query string built here is not used for the request
    String url = urlString;
    if (includeParamsForPostAsQuery && postParams != null)
    {
      boolean first = true;
      
      for (Iterator it = postParams.keySet().iterator(); it.hasNext(); )
      {
        String key = (String)it.next();
        if (first)
        {
          url += "?";
          first = false;
        }
        else url += "&";
        url += key+"="+CommonUtil.stringValue(postParams.get(key));
      }
    }
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    DataOutputStream out = null;
    try
    {
      httpconn = (HttpURLConnection)new URL(urlString).openConnection();
      httpconn.setReadTimeout(timeout);
      httpconn.setRequestMethod("POST");
      httpconn.setDoInput(true);
      httpconn.setDoOutput(true);
  
      if (headers != null)
      {
        for (Iterator it = headers.keySet().iterator(); it.hasNext(); )
        {
          String key = (String)it.next();
          httpconn.setRequestProperty(key, (String)headers.get(key));
        }
      }
  
      try
      {
        out = new DataOutputStream(httpconn.getOutputStream());
        if (postParams != null)
        {
          String params = "";
          boolean first = true;
          for (Iterator it = postParams.keySet().iterator(); it.hasNext(); )
          {
            String name = (String)it.next();
            String value = (String)postParams.get(name);
            // Null values are skipped, so they produce no name and no & in the body.
            if (value == null) continue;
            value = URLEncoder.encode(value, "UTF-8");
            if (first) first = false;
            else params += "&";
            params += name+"="+value;
          }
          out.writeBytes(params.toString());
        }
        if (requestBody != null)
          out.writeBytes(requestBody);
      }
      finally
      {
        if (out != null)
          out.flush();
      }
  
      conn = (InputStream)httpconn.getContent();
      String response = CommonUtil.readString(conn);
      return response;
    }
    catch (Exception ex)
    {
      try
      {
        // Each resource is closed separately, so a failing close does not keep the others open,
        // and the log in the catch below reports any remaining failure.
        CommonUtil.closeQuietly((Closeable)conn);
        CommonUtil.closeQuietly(out);
        if (httpconn != null)
          httpconn.disconnect();
      }
      catch (Exception e1)
      {
        CommonUtil.logger.warning("NetUtil::postNoDisconnect() "+e1.getMessage());
      }
      Integer cc = getResponseCode(httpconn);
      CommonUtil.logger.info("POST Error: response code: "+cc+" "+ex.getMessage()+" url: "+urlString);
      throw new MWException(ex, getResponseCode(httpconn), ErrorCodes.E_HTTP_POST, urlString, ex.getMessage());
    }
  }

  /**
   * Used only on error paths; it returns null when there is no connection or when reading the
   * status throws, so the log line and MWException always get a value, even if that value is null.
   */
  private static Integer getResponseCode(HttpURLConnection httpconn)
  {
    try
    {
      if (httpconn == null)
        return null;
      return httpconn.getResponseCode();
    }
    catch (Exception e1)
    {
      return null;
    }
  }

  public static String urlEncode(String s)
  {
    // Null and empty input come back unchanged, and after an encoding error the input is returned
    // as it was; for example "a b&c" becomes "a+b%26c".
    if (CommonUtil.isNullOrEmpty(s)) return s;
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("NetUtil::encode() error encoding: "+s+" "+e.getMessage());
      return s;
    }
  }

  public static String base64Encode(String s)
  {
    if (CommonUtil.isNullOrEmpty(s)) return s;
    try
    {
      // Encodes the UTF-8 bytes with the standard Base64 alphabet and padding; for example "hi"
      // becomes "aGk=".
      return Base64.getEncoder().encodeToString(s.getBytes("utf-8"));
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("NetUtil::encodeBase64() error encoding: "+s+" "+e.getMessage());
      return s;
    }
  }

  public static String base64Decode(String s)
  {
    if (CommonUtil.isNullOrEmpty(s)) return s;
    try
    {
      // The decoded bytes become a String in the platform default charset; input that is not valid
      // Base64 makes decode throw IllegalArgumentException, and the input is then returned
      // unchanged.
      return new String(Base64.getDecoder().decode(s));
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("NetUtil::decodeBase64() error decoding: "+s+" "+e.getMessage());
      return s;
    }
  }

  public static String urlDecode(String s)
  {
    if (CommonUtil.isNullOrEmpty(s)) return s;
    try
    {
      // A "+" becomes a space and "%26" becomes "&"; a malformed % sequence throws
      // IllegalArgumentException, which is caught here.
      return URLDecoder.decode(s, "UTF-8");
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("NetUtil::decode() error decoding: "+s+" "+e.getMessage());
      return s;
    }
  }

  public static String get(String url) throws MWException
  {
    // Uses a 60 000 ms read timeout and no extra parameters, headers or cookie.
    return get(url, null, null, "", 60000);
  }

  public static String get(String url, int timeout) throws MWException
  {
    return get(url, null, null, "", timeout);
  }

  public static String get(String url, Map extraParams, int timeout) throws MWException
  {
    return get(url, extraParams, null, "", timeout);
  }

  public static String getWithCookie(String url, Map headers, String cookie, int timeout) throws MWException
  {
    return get(url, null, headers, cookie, timeout);
  }

  public static String get(String url, Map extraParams, Map headers, String cookie, int timeout) throws MWException
  {
    String urlString = url;
    if (extraParams != null)
    {
      Iterator it = extraParams.keySet().iterator();
      while (it.hasNext())
      {
        String key = (String)it.next();
        // Picks ? or & by whether the string built so far contains a ?, so a URL that already has
        // a query gets & before its first extra parameter.
        if (urlString.indexOf('?') < 0)
          urlString += "?";
        else urlString += "&";
        urlString += key+"="+urlEncode(CommonUtil.stringValue(extraParams.get(key)));
      }
    }
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    try
    {
      URL u = new URL(urlString);
      httpconn = (HttpURLConnection)u.openConnection();
      httpconn.setReadTimeout(timeout);
      httpconn.setRequestMethod("GET");
      // The Cookie header is always set, so overloads without a cookie send it empty.
      httpconn.setRequestProperty("Cookie", cookie);

      if (headers != null)
      {
        Iterator it = headers.keySet().iterator();
        while (it.hasNext())
        {
          String key = (String)it.next();
          httpconn.setRequestProperty(key, (String)headers.get(key));
        }
      }
      // Reading the status sends the request first; for a status of 400 or above getContent then
      // throws, and the error path reports that status.
      httpconn.getResponseCode();
      conn = (InputStream)httpconn.getContent();
      String rc = CommonUtil.readString(conn);
      conn.close();
      httpconn.disconnect();
      return rc;
    }
    catch (Exception ex)
    {
      try
      {
        if (conn != null)
          conn.close();
        if (httpconn != null)
          httpconn.disconnect();
      }
      catch (Exception e1)
      {
        CommonUtil.logger.warning("NetUtil::getHttp() "+e1.getMessage());
      }
      var cc = getResponseCode(httpconn);
      CommonUtil.logger.info("GET Error: response code: "+cc+" "+ex.getMessage()+" url: "+url);
      // Unlike the POST helpers, the URL goes into the log line but not into the MWException.
      throw new MWException(ex, getResponseCode(httpconn), ErrorCodes.E_HTTP_GET, ex.getMessage());
     }
  }

  /**
   * GETs the URL with no headers or cookie and returns the raw body bytes; failures throw
   * MWException without an HTTP status.
   */
  public static byte[] getBytes(String urlString, int timeout) throws MWException
  {
    InputStream conn = null;
    HttpURLConnection httpconn = null;
    try
    {
      URL u = new URL(urlString);
      httpconn = (HttpURLConnection)u.openConnection();
      httpconn.setReadTimeout(timeout);
      httpconn.setRequestMethod("GET");
      // getInputStream throws for an error status, which sends the call to the catch below.
      conn = httpconn.getInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // The whole body is buffered in memory before it is returned.
      CommonUtil.copyStream(conn, bytes);
      conn.close();
      httpconn.disconnect();
      return bytes.toByteArray();
    }
    catch (Exception ex)
    {
      try
      {
        if (conn != null)
          conn.close();
        if (httpconn != null)
          httpconn.disconnect();
      }
      catch (Exception e1) { }
      throw new MWException(ex, ErrorCodes.E_HTTP_GET, ex.getMessage());
     }
  }

  /** Throws a checked exception from a method that does not declare it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
  {
    // The cast to T is unchecked and erased, so the original exception is thrown unchanged while
    // the compiler sees only T; the RuntimeException return type lets callers write throw
    // sneakyThrow(...).
    throw (T)t;
  }

  /** The text encoded for a URL (UTF-8); as urlEncode */
  public static String encode(String s) { return urlEncode(s); }

  /** The URL encoded text decoded (UTF-8); as urlDecode */
  public static String decode(String s) { return urlDecode(s); }

  /** A connection to the URL, not yet connected; null if the URL is malformed */
  public static HttpURLConnection open(String url) throws IOException { return connect(url); }
  /**
   * Same as open.
   */
  public static HttpURLConnection openConnection(String url) throws IOException { return connect(url); }

  /** The text at the URL */
  public static String download(String url) throws MWException { return get(url); }
  /**
   * As download, but with the given read timeout in milliseconds instead of 60 000.
   */
  public static String downloadString(String url, int timeout) throws MWException { return get(url, timeout); }
  /**
   * The body as bytes through getBytes, with no cookie or headers.
   */
  public static byte[] downloadBytes(String url, int timeout) throws MWException { return getBytes(url, timeout); }

  /** Posts the parameters (and body) to the URL and returns the answer; as post */
  public static String request(String urlString, Map headers, Map postParams, String requestBody, int timeout, boolean includeParamsForPostAsQuery)
  {
    return post(urlString, headers, postParams, requestBody, timeout, includeParamsForPostAsQuery);
  }

  /** The SSL socket factory HTTPS connections use now, so that it can be put back later */
  public static SSLSocketFactory getSocketFactory() { return HttpsURLConnection.getDefaultSSLSocketFactory(); }
}
