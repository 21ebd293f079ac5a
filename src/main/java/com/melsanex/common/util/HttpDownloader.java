package com.melsanex.common.util;

import com.melsanex.common.MWException;

/**
 * The HTTP helpers, with a GET that answers the whole result.
 */
public class HttpDownloader extends HttpHelper
{
  /**
   * GETs the address; the result holds any status. A request that gets no answer at all (no
   * connection, a timeout; the GET logs it) is answered as a result with status 0, no success.
   */
  public static HttpResult fetchResult(String url) {
    try {
      return get(url);
    }
    catch (MWException e) {
      return new HttpResult(0, url, new byte[0], null);
    }
  }
}
