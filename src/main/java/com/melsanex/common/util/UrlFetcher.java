package com.melsanex.common.util;

import java.util.Map;

/**
 * Fetches the text at an address.
 */
public class UrlFetcher
{
  /** The text at the address (with the headers and query), or null when it can't be read; a non-2xx status is raised */
  public static String fetch(String url, Map headers, Map query) {
    return HttpHelper.getText(url, headers, query);
  }
}
