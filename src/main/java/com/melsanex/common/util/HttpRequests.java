package com.melsanex.common.util;

import java.util.Map;

/**
 * The HTTP helpers, with a GET that answers the whole result.
 */
public class HttpRequests extends HttpHelper
{
  /** GETs the address with the headers and query; the result holds any status */
  public static HttpResult get(String url, Map headers, Map query, int timeoutMs) {
    return getViaConnection(url, headers, query, timeoutMs);
  }
}
