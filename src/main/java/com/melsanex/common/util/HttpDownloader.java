package com.melsanex.common.util;

import com.melsanex.common.MWException;

/**
 * The HTTP helpers, with a GET that answers the whole result.
 */
public class HttpDownloader extends HttpHelper
{
  /** GETs the address; the result holds any status */
  public static HttpResult fetchResult(String url) throws MWException {
    return get(url);
  }
}
