package com.melsanex.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The answer to an HTTP request: the status code, the address asked, the body and the headers.
 * The body may be given as text, as bytes or as a live stream, which is read (once) when the body
 * is first asked for.
 */
public class HttpResult
{
  private final int statusCode;
  private final String url;
  private final Map<String, List<String>> headers;
  private String text;
  private byte[] bytes;
  private InputStream stream;

  public HttpResult(int statusCode, String url, String body, Map<String, List<String>> headers) {
    this.statusCode = statusCode;
    this.url = url;
    this.text = body;
    this.headers = headers == null ? Collections.emptyMap() : headers;
  }

  public HttpResult(int statusCode, String url, byte[] body, Map<String, List<String>> headers) {
    this(statusCode, url, (String) null, headers);
    this.bytes = body;
  }

  public HttpResult(int statusCode, String url, InputStream body, Map<String, List<String>> headers) {
    this(statusCode, url, (String) null, headers);
    this.stream = body;
  }

  public int getStatusCode() { return statusCode; }
  public int getCode() { return statusCode; }
  public int statusCode() { return statusCode; }
  public String getUrl() { return url; }
  public Map<String, List<String>> getHeaders() { return headers; }

  /** A 2xx status */
  public boolean isSuccess() { return statusCode >= 200 && statusCode < 300; }

  /** The body as text (UTF-8); null when there is none */
  public synchronized String getBody() {
    if (text == null) {
      byte[] b = getBodyBytes();
      if (b != null) text = new String(b, StandardCharsets.UTF_8);
    }
    return text;
  }
  public String body() { return getBody(); }
  public String getText() { return getBody(); }

  /** The body as bytes; null when there is none */
  public synchronized byte[] getBodyBytes() {
    if (bytes == null && stream != null) {
      try (InputStream in = stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        bytes = out.toByteArray();
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      finally {
        stream = null;
      }
    }
    if (bytes == null && text != null) bytes = text.getBytes(StandardCharsets.UTF_8);
    return bytes;
  }
  public byte[] getData() { return getBodyBytes(); }

  /** The status as text: the code and its standard reason */
  public String getMessage() { return statusCode + " " + reason(statusCode); }

  private static String reason(int code) {
    switch (code) {
      case 200: return "OK";
      case 201: return "Created";
      case 202: return "Accepted";
      case 204: return "No Content";
      case 301: return "Moved Permanently";
      case 302: return "Found";
      case 304: return "Not Modified";
      case 400: return "Bad Request";
      case 401: return "Unauthorized";
      case 403: return "Forbidden";
      case 404: return "Not Found";
      case 405: return "Method Not Allowed";
      case 408: return "Request Timeout";
      case 409: return "Conflict";
      case 429: return "Too Many Requests";
      case 500: return "Internal Server Error";
      case 502: return "Bad Gateway";
      case 503: return "Service Unavailable";
      case 504: return "Gateway Timeout";
      default: return code < 300 ? "Success" : code < 400 ? "Redirect" : code < 500 ? "Client Error" : "Server Error";
    }
  }
}
