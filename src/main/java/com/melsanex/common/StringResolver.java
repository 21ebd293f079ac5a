/*
 * Resolves message keys to localized strings from a named resource bundle and fills numbered
 * placeholders with parameters. getInstance keeps one resolver per bundle name, and each resolver
 * caches its loaded bundles by locale. A key missing from the requested locale is retried in
 * Locale.US, and if that also fails the key itself is returned. formatMessage and writeMessage
 * choose curly {0} or percent %1 tokens depending on which form the message contains.
 */
package com.melsanex.common;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class StringResolver
{
  private StringResolver(String bundle) {
    bundleName = bundle;
  }

  public static StringResolver getInstance(String bundle) {
    StringResolver resolver = (StringResolver)instances.get(bundle);
    if (resolver != null)
      return resolver;
    synchronized(StringResolver.class) {
      instances.put(bundle, new StringResolver(bundle));
    }
    // The instance is read back from the map, so the caller receives whatever resolver is stored
    // for this bundle.
    return (StringResolver)instances.get(bundle);
  }

  public String format(String key, Object... params) {
    return formatMessage(key, getDefaultLocale(), params);
  }

  public boolean containsKey(String key) {
    return hasKey(key, getDefaultLocale());
  }

  public boolean hasKey(String key, Locale loc) {
    ResourceBundle t = getBundle(loc);
    if (t == null)
      return false;

    Object o = null;
    try {
      o = t.getString(key);
    }
    catch (MissingResourceException e) {
      return false;
    }
    return o != null;
  }

  public final String formatMessage(String key, Locale locale, Object... params) {
    // A blank key returns an empty string without a bundle lookup.
    if (Util.isBlank(key))
      return "";
    String msg = getString(key, locale);
    // A message containing "{0}" gets zero-based curly tokens, while one containing "%1" gets
    // one-based percent tokens. For example, "Hi {0}" with one parameter is passed to
    // Util.replaceTokens with tokens ["{0}"]. A message with neither form is returned unchanged,
    // and its parameters are ignored.
    if (params == null || params.length == 0)
      return msg;
    else if (msg.indexOf("{0}") >= 0)
      return Util.replaceTokens(msg, curlyTokensFor(params), params);
    else if (msg.indexOf("%1") >= 0)
      return Util.replaceTokens(msg, percentTokensFor(params), params);
    else
      return msg;
  }

  public final void writeMessage(Writer out, String key, Locale locale, Object... params) throws IOException {
    String msg = getString(key, locale);
    if (params == null || params.length == 0)
      out.write(msg);
    else if (msg.indexOf("{0}") >= 0)
      Util.writeTokens(out, msg, curlyTokensFor(params), params);
    else if (msg.indexOf("%1") >= 0)
      Util.writeTokens(out, msg, percentTokensFor(params), params);
    else
      out.write(msg);
  }

  public String getString(String key, Locale locale) {
    ResourceBundle resourceBundle = getBundle(locale);
    // When no bundle could be loaded, the key itself serves as the text.
    if (resourceBundle == null)
      return key;
    try {
      return resourceBundle.getString(key);
    }
    catch (MissingResourceException mre) {
      // The recursive retry uses Locale.US. If the key is missing there too, the locale check
      // fails on that call, so the key is returned and the recursion ends.
      if (!Util.sameLocale(locale, Locale.US))
        return getString(key, Locale.US);
    }
    return key;
  }

  //-----------------------------------------------------------------------

  private ResourceBundle getBundle(Locale locale) {
    // A null locale falls back to the default, which is Locale.ROOT unless setDefaultLocale was
    // called.
    if (locale == null)
      locale = getDefaultLocale();
    ResourceBundle rb = (ResourceBundle)bundleCache.get(locale);
    if (rb != null)
      return rb;
    try {
      // A failed load is logged and Util.resetResources is called. Null is then returned and
      // nothing is cached, so the next lookup tries loading again.
      rb = Util.loadBundle(bundleName, locale, StringResolver.class.getClassLoader());
      bundleCache.put(locale, rb);
    }
    catch (Exception e) {
      Util.logger.severe("StringResolver::getResourceBundle() " + e.getMessage());
      Util.resetResources();
    }
    return rb;
  }

  private Map bundleCache = new HashMap();
  private String bundleName;

  private static Map instances = new HashMap();
  //------------------------------------------------------------------------
  // Static Methods

  public static void setDefaultLocale(Locale loc) {
    defaultLocale = loc;
  }

  public static Locale getDefaultLocale() {
    // This never returns null, because setDefaultLocale(null) falls back to Locale.ROOT.
    return defaultLocale == null ? Locale.ROOT : defaultLocale;
  }

  //------------------------------------------------------------------------
  // PRIVATE STATIC FIELDS
  private static Locale defaultLocale = Locale.ROOT;

  // Precomputed placeholder tokens for up to 20 parameters
  private static String curlyTokens[][] = new String[20][];
  private static String percentTokens[][] = new String[20][];
  static {
    // Row i holds i+1 tokens. For example, curlyTokens[2] is {"{0}","{1}","{2}"} and
    // percentTokens[2] is {"%1","%2","%3"}.
    for (int i = 0; i < 20; ++i) {
      String[] c = new String[i + 1];
      String[] p = new String[i + 1];
      curlyTokens[i] = c;
      percentTokens[i] = p;
      for (int j = 0; j <= i; ++j)
        c[j] = "{" + j + "}";
      for (int j = i; j >= 0; --j)
        p[j] = "%" + (j + 1);
    }
  }

  private static String[] curlyTokensFor(Object[] params) {
    // n parameters use row n-1, so n must be at least 1, which callers ensure by returning early
    // on empty parameters. More than 20 parameters build a fresh array.
    if (params.length <= 20)
      return curlyTokens[params.length - 1];
    String[] cT = new String[params.length];
    for (int i = 0; i < cT.length; ++i)
      cT[i] = "{" + i + "}";
    return cT;
  }

  private static String[] percentTokensFor(Object[] params) {
    if (params.length <= 20)
      return percentTokens[params.length - 1];
    String[] pc = new String[params.length];
    for (int i = 0; i < pc.length; ++i)
      pc[i] = "%" + (i + 1);
    return pc;
  }
}
