/*
 * Sends HTTP GET, POST, PUT and DELETE requests and wraps each answer in an HttpResult holding
 * status, URL, body and headers. Most methods build a java.net.http request on one lazily built
 * shared client from ensureClient, add query parameters with appendQuery and headers with
 * applyHeaders, then send while holding the client's monitor, so sends on one client run one at a
 * time. Form and string posts pass through sendPost, whose two flags decide whether a non-2xx
 * status is raised as MWException or returned in the result. The getText family instead uses
 * HttpURLConnection and reads the error stream for failing statuses. Transport failures are mostly
 * logged and wrapped in MWException with a per-method error code.
 */
package com.melsanex.common.util;

import static com.melsanex.common.ErrorCodes.E_HTTP_DELETE;
import static com.melsanex.common.ErrorCodes.E_HTTP_GET;
import static com.melsanex.common.ErrorCodes.E_HTTP_GET_CODE;
import static com.melsanex.common.ErrorCodes.E_HTTP_POST;
import static com.melsanex.common.ErrorCodes.E_HTTP_POST_CODE;
import static com.melsanex.common.ErrorCodes.E_HTTP_PUT;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Helper class with utility methods of making HTTP requests
 */
public class HttpHelper {

  /**
   * 60 seconds; the shared client's connect timeout, and the request timeout used by get, download
   * and getWithHeaders.
   */
  public static final int DEFAULT_TIMEOUT_MS = 60000;
  
  /**
   * Two minutes, twice DEFAULT_TIMEOUT_MS.
   */
  public static final int LONG_TIMEOUT_MS = 120000;

  /**
   * Takes the text after the first '?', or the whole string if there is none, splits it on '&' and
   * maps each name to the text after its first '='. Pieces without '=' are skipped, values are not
   * URL-decoded, and a repeated name keeps its last value. For example "x?a=1&b=2=3&c" gives {a=1,
   * b=2=3}. Blank input gives an empty map.
   */
  public static Map parseQueryParams(String url) {
    Map result = new HashMap();
    if (CommonUtil.isBlank(url)) {
      return result;
    }

    if (url.indexOf('?') >= 0) {
      url = url.substring(url.indexOf('?')+1);
    }
    List<String> parts = CommonUtil.split(url, '&');
    for (String part : parts) {
      int idx = part.indexOf('=');
      if (idx < 0) continue;
      result.put(part.substring(0, idx), part.substring(idx+1));
    }
    return result;
  }

  /**
   * Does nothing; the shared client is instead built on first use by ensureClient.
   */
  public static void initialize() {
  }

  /**
   * Built once by ensureClient and then reused; the request methods synchronize on it around each
   * send.
   */
  private static java.net.http.HttpClient sharedClient;

  /**
   * Synchronized on the class so that concurrent first calls build only one client.
   * Redirect.NORMAL follows redirects except from HTTPS to HTTP.
   */
  static synchronized void ensureClient() {
    if (sharedClient != null) return;
    sharedClient = java.net.http.HttpClient.newBuilder()
      .connectTimeout(java.time.Duration.ofMillis(DEFAULT_TIMEOUT_MS))
      .followRedirects(java.net.http.HttpClient.Redirect.NORMAL)
      .build();
  }

  /**
   * A timeout of -1 means no per-request timeout is set. A non-2xx status is logged and raised.
   */
  public static String postForm(String urlString, Map headers, Map form) throws MWException {
    return postFormWithTimeout(urlString, headers, form, -1);
  }

  /**
   * Uses the shared client. A timeout of zero or less leaves only the client's 60 second connect
   * timeout.
   */
  public static String postFormWithTimeout(String urlString, Map headers, Map form, int timeoutMs) throws MWException {
    ensureClient();
    return postFormWithClient(sharedClient, urlString, headers, form, timeoutMs);
  }

  /**
   * The caller's client is used for the send and its monitor is held, but sendPost still builds
   * the shared client as well.
   */
  public static String postFormWithClient(java.net.http.HttpClient c, String urlString, Map headers, Map form, int timeoutMs) throws MWException {
    return sendForm(c, urlString, headers, form, timeoutMs, true, true).getBody();
  }

  /**
   * Like postFormWithTimeout, but a non-2xx status is raised without the log line. Transport
   * failures are still logged.
   */
  public static String postFormQuiet(String urlString, Map headers, Map form, int timeoutMs) throws MWException {
    ensureClient();
    return sendForm(sharedClient, urlString, headers, form, timeoutMs, false, true).getBody();
  }

  /**
   * Turns the form into a urlencoded body and fixes the content type, so any Content-Type in
   * headers is ignored.
   */
  private static HttpResult sendForm(java.net.http.HttpClient c, String urlString, Map headers, Map form, int timeoutMs, boolean logOnError, boolean throwOnError) throws MWException {
    String body = encodeForm(form);
    return sendPost(c, urlString, headers, body, "application/x-www-form-urlencoded", timeoutMs, logOnError, throwOnError);
  }

  /**
   * With throwOnError false, every status comes back as a result and logOnError has no effect.
   * With it true, a non-2xx status becomes E_HTTP_POST_CODE carrying the status code. Other
   * failures, such as a bad URI or an IO error, are logged and become E_HTTP_POST.
   */
  private static HttpResult sendPost(java.net.http.HttpClient c, String urlString, Map headers, String body, String contentType, int timeoutMs, boolean logOnError, boolean throwOnError) throws MWException {
    ensureClient();
    try {
      var b = java.net.http.HttpRequest.newBuilder(new URI(urlString));
      applyHeaders(b, headers, contentType);
      // Only positive values set a request timeout, so -1 or 0 leaves the request bounded only by
      // the connect timeout.
      if (timeoutMs > 0) b.timeout(java.time.Duration.ofMillis(timeoutMs));
      b.POST(java.net.http.HttpRequest.BodyPublishers.ofString(CommonUtil.asString(body)));
      // Sends on the same client run one at a time. Because ofString reads the whole body before
      // send returns, the lock covers the full exchange.
      synchronized (c) {
        var r = c.send(b.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        if (!isSuccessStatus(r.statusCode()) && throwOnError) {
          if (logOnError) {
            CommonUtil.log.info("POST Error: status code: " + r.statusCode() + " url: " + urlString);
          }
          throw new MWException(r.statusCode(), E_HTTP_POST_CODE, new Object[] { urlString, r.statusCode() });
        }
        return new HttpResult(r.statusCode(), urlString, r.body(), r.headers().map());
      }
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      CommonUtil.log.info("POST Error: " + e.getMessage() + " url: " + urlString);
      throw new MWException(e, E_HTTP_POST, new Object[] { e.getMessage() });
    }
  }

  /**
   * Only 2xx counts: 204 gives true, while 301 or 404 give false.
   */
  private static boolean isSuccessStatus(int statusCode) {
    return statusCode >= 200 && statusCode < 300;
  }

  /**
   * Same as postFormQuiet but returns the whole HttpResult, headers included.
   */
  public static HttpResult postFormResponse(String urlString, Map headers, Map form, int timeoutMs) throws MWException {
    ensureClient();
    return sendForm(sharedClient, urlString, headers, form, timeoutMs, false, true);
  }

  /**
   * postWithBody returns every status, so the status is checked here. The body is printed to
   * standard output before the exception is raised.
   */
  public static String postString(String urlString, Map headers, String body, String contentType, int timeoutMs) throws MWException {
    HttpResult result = postWithBody(urlString, headers, body, contentType, timeoutMs);
    if (result == null) return null;
    if (!isSuccessStatus(result.getStatusCode())) {
      CommonUtil.log.info("POST Error: status code: " + result.getStatusCode() + " url: " + urlString);
      System.out.println(result.getBody());
      throw new MWException(result.getStatusCode(), E_HTTP_POST_CODE, new Object[] { urlString, result.getStatusCode() });
    }
    return result.getBody();
  }

  /**
   * A null body is sent as zero bytes. The result is returned for any status. On failure
   * CommonUtil.onError runs before the log line and the wrap as E_HTTP_POST.
   */
  public static HttpResult postBytes(String urlString, Map headers, byte[] body, String contentType, int timeoutMs) throws MWException {
    ensureClient();
    try {
      if (body == null) body = new byte[0];
      var builder = java.net.http.HttpRequest.newBuilder(new URI(urlString));
      applyHeaders(builder, headers, contentType);
      builder.POST(java.net.http.HttpRequest.BodyPublishers.ofByteArray(body));
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      synchronized (sharedClient) {
        var response = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        return new HttpResult(response.statusCode(), urlString, response.body(), response.headers().map());
      }
    } catch (Exception e) {
      CommonUtil.onError();
      CommonUtil.log.info("POST Error: " + e.getMessage() + " url: " + urlString);
      throw new MWException(e, E_HTTP_POST, new Object[] { e.getMessage() });
    }
  }

  /**
   * Returns the result for any status. Since throwOnError is false, the log flag passed here never
   * takes effect for statuses.
   */
  public static HttpResult postFormResponseSilent(String urlString, Map headers, Map form, int timeoutMs) throws MWException {
    ensureClient();
    return sendForm(sharedClient, urlString, headers, form, timeoutMs, true, false);
  }

  /**
   * Sends no caller headers, only the form content type.
   */
  public static HttpResult postFormEncoded(String urlString, Map form, int timeoutMs) throws MWException {
    ensureClient();
    String body = encodeForm(form);
    return sendPost(sharedClient, urlString, null, body, "application/x-www-form-urlencoded", timeoutMs, true, false);
  }

  /**
   * Returns the result for any status; only transport failures raise.
   */
  public static HttpResult postWithBody(String urlString, Map headers, String body, String contentType, int timeoutMs) throws MWException {
    ensureClient();
    return sendPost(sharedClient, urlString, headers, body, contentType, timeoutMs, true, false);
  }

  /**
   * The PUT counterpart of postWithBody: no status check, and failures become E_HTTP_PUT.
   */
  public static HttpResult putBody(String urlString, Map headers, String body, String contentType, int timeoutMs) throws MWException {
    ensureClient();
    try {
      var builder = java.net.http.HttpRequest.newBuilder(new URI(urlString));
      applyHeaders(builder, headers, contentType);
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      builder.PUT(java.net.http.HttpRequest.BodyPublishers.ofString(CommonUtil.asString(body)));
      synchronized (sharedClient) {
        var response = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        return new HttpResult(response.statusCode(), urlString, response.body(), response.headers().map());
      }
    } catch (Exception e) {
      CommonUtil.log.info("PUT Error: " + e.getMessage() + " url: " + urlString);
      throw new MWException(e, E_HTTP_PUT, new Object[] { e.getMessage() });
    }
  }

  /**
   * The query goes into the URL, the body is empty and no Content-Type is added. The returned
   * result's URL includes the appended query.
   */
  public static HttpResult putForm(String url, Map headers, Map query, int timeoutMs) throws MWException {
    ensureClient();
    try {
      url = appendQuery(url, query);
      var builder = java.net.http.HttpRequest.newBuilder(new URI(url));
      applyHeaders(builder, headers, null);
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      builder.PUT(java.net.http.HttpRequest.BodyPublishers.ofString(""));
      synchronized (sharedClient) {
        var r = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        return new HttpResult(r.statusCode(), url, r.body(), r.headers().map());
      }
    } catch (Exception e) {
      CommonUtil.log.info("PUT Error: " + e.getMessage() + " url: " + url);
      throw new MWException(e, E_HTTP_PUT, new Object[] { e.getMessage() });
    }
  }

  /**
   * No connect timeout is set on the connection, so its platform default applies.
   */
  public static String getText(String url, Map headers, Map query) {
    return getTextWithTimeout(url, headers, query, -1);
  }

  /**
   * Uses the HttpURLConnection path. Transport failures and non-2xx statuses are both raised,
   * undeclared, as MWException.
   */
  public static String getTextWithTimeout(String url, Map headers, Map query, int timeoutMs) {
    HttpResult result = getViaConnectionChecked(url, headers, query, timeoutMs);
    if (result == null) return null;
    requireSuccess(result);
    return result.getBody();
  }

  /**
   * On a 413 the URL length is added to the log line. The catch also catches the MWException
   * thrown here and rethrows it undeclared, so callers need no throws clause.
   */
  public static void requireSuccess(HttpResult result) {
    try {
    if (result.isSuccess()) return;
    String url = result.getUrl();
    String txt = "GET Error: status code: " + result.getStatusCode();
    if (result.getStatusCode() == 413) { //Payload Too Large
      txt += " length: " + url.length();
    }
    txt += " url: " + url;
    CommonUtil.log.info(txt);
    throw new MWException(result.getStatusCode(), E_HTTP_GET_CODE, new Object[] { url, result.getStatusCode() });
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }

  /**
   * The timeout bounds only connecting, not reading. An IOException is rethrown undeclared; any
   * other failure prints a stack trace and gives null.
   */
  public static HttpResult getViaConnection(String url, Map headers, Map query, int timeoutMs) {
    try {
    try  {
      url = appendQuery(url, query);
      URL u = new URL(url);
      HttpURLConnection con = (HttpURLConnection)u.openConnection();
      if (timeoutMs > 0) con.setConnectTimeout(timeoutMs);
      String method = "GET";
      con.setRequestMethod(method);
      if (headers != null) {
        for (String key : (Set<String>)headers.keySet()) {
          con.setRequestProperty(key, (String)headers.get(key));
        }
      }
      String content = "";
      InputStream is = null;
      try {
        // The first getResponseCode call sends the request, so the headers must already be set
        // above. Statuses 100 to 399 are read from the input stream and all others from the error
        // stream.
        if (100 <= con.getResponseCode() && con.getResponseCode() <= 399) {
          is = con.getInputStream();
        } else {
          is = con.getErrorStream();
        }
        // A failed read leaves the body as an empty string.
        content = CommonUtil.readString(is);
      }
      catch (Exception e) { // Ignore problems and return blank string.
      }
      finally {
        CommonUtil.closeQuietly(is);
      }
      // Header names come straight from HttpURLConnection, whose map includes a null key for the
      // status line.
      return new HttpResult(con.getResponseCode(), url, content, con.getHeaderFields());
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }

  /**
   * The body is a still-open InputStream that the caller must read and close. The lock is released
   * once send returns with the headers, so the body is read outside it. Failures other than
   * IOException, such as a bad URI or an interruption, print a stack trace and return null.
   */
  public static HttpResult getStream(String url, Map headers, Map query, int timeoutMs) throws IOException {
    ensureClient();
    try {
      url = appendQuery(url, query);
      var builder = java.net.http.HttpRequest.newBuilder(new URI(url));
      applyHeaders(builder, headers, null);
      builder.GET();
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      synchronized (sharedClient) {
        var response = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofInputStream());
        return new HttpResult(response.statusCode(), url, response.body(), response.headers().map());
      }
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Differs from getViaConnection in its error handling: every failure is logged and raised,
   * undeclared, as MWException E_HTTP_GET.
   */
  public static HttpResult getViaConnectionChecked(String url, Map headers, Map query, int timeoutMs) {
    try {
    try  {
      url = appendQuery(url, query);
      URL u = new URL(url);
      HttpURLConnection con = (HttpURLConnection)u.openConnection();
      if (timeoutMs > 0) con.setConnectTimeout(timeoutMs);
      String method = "GET";
      con.setRequestMethod(method);
      if (headers != null) {
        for (String key : (Set<String>)headers.keySet()) {
          con.setRequestProperty(key, (String)headers.get(key));
        }
      }
      String content = "";
      InputStream is = null;
      try {
        if (100 <= con.getResponseCode() && con.getResponseCode() <= 399) {
          is = con.getInputStream();
        } else {
          is = con.getErrorStream();
        }
        content = CommonUtil.readString(is);
      } catch (Exception e) {
        // A failure before any stream was obtained is dropped here. A failure while reading an
        // obtained stream reaches the outer catch.
        if (is != null) throw e;
      } finally {
        CommonUtil.closeQuietly(is);
      }
      return new HttpResult(con.getResponseCode(), url, content, con.getHeaderFields());
    }
    catch (Exception e) {
      CommonUtil.log.info("GET Error: " + e.getMessage() + " url: " + url);
      throw new MWException(e, E_HTTP_GET, new Object[] { e.getMessage() });
    }
    } catch (Throwable sneaky) {
      // Rethrown undeclared, as with lombok @SneakyThrows
      throw CommonUtil.sneakyThrow(sneaky);
    }
  }

  /**
   * The body is written to saveFile for any status, so an error response also lands in the file.
   * The result's body is null and it carries only status and headers.
   */
  public static HttpResult downloadFile(File saveFile, String url, Map headers, Map query, int timeoutMs) throws MWException {
    ensureClient();
    try {
      url = appendQuery(url, query);
      var builder = java.net.http.HttpRequest.newBuilder(new URI(url));
      applyHeaders(builder, headers, null);
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      builder.GET();
      synchronized (sharedClient) {
        var response = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofFile(saveFile.toPath()));
        return new HttpResult(response.statusCode(), url, (String)null, response.headers().map());
      }
    }
    catch (Exception e) {
      CommonUtil.log.info("GET Error: " + e.getMessage() + " url: " + url);
      throw new MWException(e, E_HTTP_GET, new Object[] { e.getMessage() });
    }
  }

  /**
   * Returns bytes with a 60 second timeout and does not check the status.
   */
  public static HttpResult get(String url) throws MWException {
    return getBytesResponse(url, null, null, DEFAULT_TIMEOUT_MS);
  }

  /**
   * Returns the status. The file is written even when the status is not 2xx.
   */
  public static int download(String urlString, File saveFile) throws MWException {
    return downloadStatus(urlString, null, null, DEFAULT_TIMEOUT_MS, saveFile);
  }

  /**
   * Reads the whole body into memory as bytes. Any status is returned; only transport failures
   * raise E_HTTP_GET.
   */
  public static HttpResult getBytesResponse(String urlString, Map headers, Map query, int timeoutMs) throws MWException {
    ensureClient();
    try {
      urlString = appendQuery(urlString, query);
      var builder = java.net.http.HttpRequest.newBuilder(new URI(urlString));
      applyHeaders(builder, headers, null);
      builder.GET();
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      synchronized (sharedClient) {
        var r = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofByteArray());
        return new HttpResult(r.statusCode(), urlString, r.body(), r.headers().map());
      }
    }
    catch (Exception e) {
      CommonUtil.log.info("GET Error: " + e.getMessage() + " url: " + urlString);
      throw new MWException(e, E_HTTP_GET, new Object[] { e.getMessage() });
    }
  }

  public static HttpResult getWithHeaders(String urlString, Map headers) throws MWException {
    return getBytesResponse(urlString, headers, null, DEFAULT_TIMEOUT_MS);
  }

  /**
   * Builds the same log text as requireSuccess, but declares MWException instead of throwing it
   * undeclared. Only a 2xx response gives the body bytes.
   */
  public static byte[] getBytesOrThrow(String urlString, Map headers, Map query, int timeoutMs) throws MWException {
    HttpResult result = getBytesResponse(urlString, headers, query, timeoutMs);
    if (result == null) return null;
    if (!result.isSuccess()) {
      String txt = "GET Error: status code: " + result.getStatusCode();
      if (result.getStatusCode() == 413) { //Payload Too Large
        txt += " length: " + urlString.length();
      }
      txt += " url: " + urlString;
      CommonUtil.log.info(txt);
      throw new MWException(result.getStatusCode(), E_HTTP_GET_CODE, new Object[] { urlString, result.getStatusCode() });
    }
    return result.getBodyBytes();
  }

  /**
   * Like downloadFile but returns only the status code. Failures print a stack trace as well as
   * being logged.
   */
  public static int downloadStatus(String urlString, Map headers, Map query, int timeoutMs, File saveFile) throws MWException {
    ensureClient();
    try {
      var b = java.net.http.HttpRequest.newBuilder(new URI(appendQuery(urlString, query)));
      applyHeaders(b, headers, null);
      b.GET();
      if (timeoutMs > 0) b.timeout(java.time.Duration.ofMillis(timeoutMs));
      synchronized (sharedClient) {
        var r = sharedClient.send(b.build(), java.net.http.HttpResponse.BodyHandlers.ofFile(saveFile.toPath()));
        return r.statusCode();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      CommonUtil.log.info("GET Error: " + e.getMessage() + " url: " + urlString);
      throw new MWException(e, E_HTTP_GET, new Object[] { e.getMessage() });
    }
  }

  /**
   * Returns the result for any status; transport failures become E_HTTP_DELETE.
   */
  public static HttpResult delete(String url, Map headers, Map query, int timeoutMs) throws MWException {
    ensureClient();
    try {
      url = appendQuery(url, query);
      var builder = java.net.http.HttpRequest.newBuilder(new URI(url));
      applyHeaders(builder, headers, null);
      if (timeoutMs > 0) builder.timeout(java.time.Duration.ofMillis(timeoutMs));
      builder.DELETE();
      synchronized (sharedClient) {
        var r = sharedClient.send(builder.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        return new HttpResult(r.statusCode(), url, r.body(), r.headers().map());
      }
    }
    catch (Exception e) {
      CommonUtil.log.info("DELETE Error: " + e.getMessage() + " url: " + url);
      throw new MWException(e, E_HTTP_DELETE, new Object[] { e.getMessage() });
    }
  }

  /**
   * Both keys and values are encoded and the pairs are joined by '&' in the map's iteration order:
   * {a=1, b=2} gives "a=1&b=2". A null or empty map gives "".
   */
  public static String encodeForm(Map form) {
    if (CommonUtil.isEmpty(form)) return "";
    String body = "";
    boolean start = true;
    for (String key : (Set<String>)form.keySet()) {
      if (start) {
        start = false;
      } else {
        body += "&";
      }
      body += UrlEncoder.encode(key) + "=" + UrlEncoder.encode(CommonUtil.asString(form.get(key)));
    }
    return body;
  }

  public static String appendQuery(String url, Map query) {
    if (CommonUtil.isEmpty(query)) return url;

    for (String key : (Set<String>)query.keySet()) {
      url += url.indexOf('?') < 0 ? "?" : "&";
      url += key + "=" + UrlEncoder.encode(CommonUtil.asString(query.get(key)));
    }
    return url;
  }

  /**
   * The default content type is set first. When it is blank, a Content-Type from headers is used
   * instead. Header values are turned into strings with CommonUtil.asString.
   */
  private static void applyHeaders(java.net.http.HttpRequest.Builder b, Map headers, String defaultContentType) {
    if (!CommonUtil.isBlank(defaultContentType)) {
      b.header("Content-Type", defaultContentType);
    }
    if (CommonUtil.isEmpty(headers)) return;
    for (String key : (Set<String>) headers.keySet()) {
      // Don't re-set Content-Type if it is set then keep the one just set.
      if (CommonUtil.isEqual((Object)key, (Object)"Content-Type") && !CommonUtil.isBlank(defaultContentType)) continue;
      b.header(key, CommonUtil.asString(headers.get(key)));
    }
  }

  /** Posts the body and returns the answer, whatever its status; as postWithBody */
  public static HttpResult post(String urlString, Map headers, String body, String contentType, int timeoutMs) throws MWException {
    return postWithBody(urlString, headers, body, contentType, timeoutMs);
  }

  /** The text at the address; any non-2xx status is raised; as getTextWithTimeout */
  public static String getContent(String url, Map headers, Map query, int timeoutMs) {
    return getTextWithTimeout(url, headers, query, timeoutMs);
  }

  /** GETs the address with the headers and query; the result holds any status */
  public static HttpResult get(String url, Map headers, Map query, int timeoutMs) {
    // This path returns null for failures other than IOException.
    return getViaConnection(url, headers, query, timeoutMs);
  }
}
