/*
 * Keeps one LocalizedProperties per bundle name and locale in a static map, so repeated lookups
 * reuse the loaded bundle; the one-argument get uses Globals.currentLocale().
 */
package com.melsanex.common.util;

import com.melsanex.common.Globals;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BundleCache
{
  private BundleCache() {}

  public final static LocalizedProperties get(String name)
  {
    return get(name, Globals.currentLocale());
  }
  
  public final static LocalizedProperties get(String name, Locale locale)
  {
    // The key joins the name and the locale's string form; for example "msgs" with Locale.US gives
    // "msgs_en_US".
    String key = name+"_"+locale;
    var props = (LocalizedProperties)cache.get(key);
    if (props == null)
    {
      synchronized (cache)
      {
        props = new LocalizedProperties(name, locale);
        cache.put(key, props);
      }
    }
    return props;
  }
  
  private static Map cache = new HashMap();
}
